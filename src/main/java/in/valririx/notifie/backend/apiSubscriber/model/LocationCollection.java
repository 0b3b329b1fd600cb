package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for LocationCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 */
public final class LocationCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Location> items;

  static {
    // references Location so the class is kept
    Data.nullOf(Location.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Location> getItems() {
    // Null when the response carried no items. AddLocationActivity checks for null and for an
    // empty list, and treats both the same.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public LocationCollection setItems(List<Location> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type for chaining. The cast holds because the object is returned as is.
   */
  @Override
  public LocationCollection set(String fieldName, Object value) {
    return (LocationCollection) super.set(fieldName, value);
  }

  @Override
  public LocationCollection clone() {
    return (LocationCollection) super.clone();
  }

}
