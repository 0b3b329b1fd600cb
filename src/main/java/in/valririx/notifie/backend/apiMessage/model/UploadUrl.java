package in.valririx.notifie.backend.apiMessage.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UploadUrl.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class UploadUrl extends GenericJson {

  /**
   * The absolute URL a file is then posted to. The value may be {@code null}.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public UploadUrl setUrl(String url) {
    this.url = url;
    return this;
  }

  @Override
  public UploadUrl set(String fieldName, Object value) {
    return (UploadUrl) super.set(fieldName, value);
  }

  @Override
  public UploadUrl clone() {
    return (UploadUrl) super.clone();
  }

}
