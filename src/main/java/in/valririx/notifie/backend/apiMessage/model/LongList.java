package in.valririx.notifie.backend.apiMessage.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for LongList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class LongList extends GenericJson {

  // The value may be {@code null}.
  @JsonString
  @Key
  private List<Long> objectsList;

  public List<Long> getObjectsList() {
    // @JsonString applies to every element: a list of 7 and 8 is written as ["7","8"] and read
    // back from strings. Null if the key was missing.
    return objectsList;
  }

  public LongList setObjectsList(List<Long> objectsList) {
    this.objectsList = objectsList;
    return this;
  }

  @Override
  public LongList set(String fieldName, Object value) {
    return (LongList) super.set(fieldName, value);
  }

  @Override
  public LongList clone() {
    return (LongList) super.clone();
  }
}
