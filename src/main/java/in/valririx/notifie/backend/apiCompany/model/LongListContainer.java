package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for LongListContainer.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class LongListContainer extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean flag;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private java.util.List<Long> longList;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getFlag() {
    // flag is tri-state, with null meaning the key was absent.
    return flag;
  }

  /**
   * @param flag flag or {@code null} for none
   */
  public LongListContainer setFlag(Boolean flag) {
    this.flag = flag;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Long> getLongList() {
    // Returns the stored list itself, or null when the key was absent rather than an empty list.
    return longList;
  }

  /**
   * @param longList longList or {@code null} for none
   */
  public LongListContainer setLongList(java.util.List<Long> longList) {
    // Stores the caller's list by reference, so later changes to that list show through here.
    // Because of @JsonString, each element is written as a quoted string: [1, 2] goes out as
    // ["1","2"].
    this.longList = longList;
    return this;
  }

  @Override
  public LongListContainer set(String fieldName, Object value) {
    // Covariant override. "flag" and "longList" write the fields; other names become extra keys.
    return (LongListContainer) super.set(fieldName, value);
  }

  @Override
  public LongListContainer clone() {
    return (LongListContainer) super.clone();
  }

}
