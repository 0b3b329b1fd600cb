package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for SavedCardCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class SavedCardCollection extends GenericJson {

  static {
    // creates the cached null instance of the item type up front
    Data.nullOf(SavedCard.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SavedCard> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<SavedCard> getItems() {
    // Returns the stored list itself, which is null rather than empty when the key was absent.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public SavedCardCollection setItems(java.util.List<SavedCard> items) {
    // Stores the caller's list by reference, not a copy.
    this.items = items;
    return this;
  }

  /**
   * Covariant override: "items" writes the list field, and other names become extra keys.
   */
  @Override
  public SavedCardCollection set(String fieldName, Object value) {
    return (SavedCardCollection) super.set(fieldName, value);
  }

  @Override
  public SavedCardCollection clone() {
    return (SavedCardCollection) super.clone();
  }

}
