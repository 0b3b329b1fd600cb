package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CredentialsCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 */
public final class CredentialsCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Credentials> items;

  static {
    // references Credentials so the class is kept
    Data.nullOf(Credentials.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Credentials> getItems() {
    // Null when the response had no items field. Callers must check for null as well as for an
    // empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CredentialsCollection setItems(List<Credentials> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type for chaining. The cast holds because the object is returned as is.
   */
  @Override
  public CredentialsCollection set(String fieldName, Object value) {
    return (CredentialsCollection) super.set(fieldName, value);
  }

  @Override
  public CredentialsCollection clone() {
    return (CredentialsCollection) super.clone();
  }

}
