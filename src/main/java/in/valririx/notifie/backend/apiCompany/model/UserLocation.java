package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UserLocation.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the apiCompany.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class UserLocation extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String city;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String locality;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String postalCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String state;

  /**
   * @return value or {@code null} for none
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city city or {@code null} for none
   */
  public UserLocation setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public UserLocation setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLocality() {
    return locality;
  }

  /**
   * @param locality locality or {@code null} for none
   */
  public UserLocation setLocality(String locality) {
    this.locality = locality;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPostalCode() {
    return postalCode;
  }

  /**
   * @param postalCode postalCode or {@code null} for none
   */
  public UserLocation setPostalCode(String postalCode) {
    this.postalCode = postalCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getState() {
    return state;
  }

  /**
   * @param state state or {@code null} for none
   */
  public UserLocation setState(String state) {
    this.state = state;
    return this;
  }

  /**
   * Equality is GenericJson's map equality (same keys and values), which callers rely on to
   * remove a location from a list; no equals override.
   */
  @Override
  public UserLocation set(String fieldName, Object value) {
    return (UserLocation) super.set(fieldName, value);
  }

  @Override
  public UserLocation clone() {
    return (UserLocation) super.clone();
  }

}
