package in.valririx.notifie.backend.apiMessage.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for MessageCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class MessageCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Message> items;

  static {
    // Make sure the Message item class is initialized before parsing the list.
    Data.nullOf(Message.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Message> getItems() {
    // Null when the reply had no items key, so check for null as well as for an empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public MessageCollection setItems(java.util.List<Message> items) {
    // Stores the caller's list itself, not a copy, so later changes to that list show up here.
    this.items = items;
    return this;
  }

  @Override
  public MessageCollection set(String fieldName, Object value) {
    return (MessageCollection) super.set(fieldName, value);
  }

  @Override
  public MessageCollection clone() {
    return (MessageCollection) super.clone();
  }

}
