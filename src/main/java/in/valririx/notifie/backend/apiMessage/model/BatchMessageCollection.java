package in.valririx.notifie.backend.apiMessage.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for BatchMessageCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class BatchMessageCollection extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<BatchMessage> items;

  /**
   * @return value or {@code null} for none
   */
  public List<BatchMessage> getItems() {
    // Null when the reply had no items key, so callers need to check for null, not only for an
    // empty list.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public BatchMessageCollection setItems(List<BatchMessage> items) {
    // Keeps the caller's list itself, so later changes to that list show up here.
    this.items = items;
    return this;
  }

  @Override
  public BatchMessageCollection set(String fieldName, Object value) {
    return (BatchMessageCollection) super.set(fieldName, value);
  }

  @Override
  public BatchMessageCollection clone() {
    return (BatchMessageCollection) super.clone();
  }

}
