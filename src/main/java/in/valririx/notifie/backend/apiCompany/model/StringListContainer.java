package in.valririx.notifie.backend.apiCompany.model;

/**
 * Wrapper class for a list of strings
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the apiCompany.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class StringListContainer extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.String> stringList;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<java.lang.String> getStringList() {
    return stringList;
  }

  /**
   * @param stringList stringList or {@code null} for none
   */
  public StringListContainer setStringList(java.util.List<java.lang.String> stringList) {
    // Stores the caller's list as given, without copying it, and returns this so calls can be
    // chained.
    this.stringList = stringList;
    return this;
  }

  @Override
  public StringListContainer set(String fieldName, Object value) {
    // Narrows the return type so that setting a field by name still chains on this class.
    return (StringListContainer) super.set(fieldName, value);
  }

  @Override
  public StringListContainer clone() {
    // The cast holds because cloning keeps the runtime class of the object.
    return (StringListContainer) super.clone();
  }

}
