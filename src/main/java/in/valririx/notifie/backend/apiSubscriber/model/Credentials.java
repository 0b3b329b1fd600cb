package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Credentials.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 */
public final class Credentials extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long companyId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long key;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<UserLocation> locations;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean mute;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean subscribed;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private List<Long> subscribedCategories;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String subscriberKey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String subscriberName;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long timestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userId;

  static {
    // references UserLocation so the class is kept
    Data.nullOf(UserLocation.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCompanyId() {
    // With @JsonString this Long travels as a JSON string, for example 42 is written as "42". This
    // keeps large values exact for readers that parse JSON numbers as doubles.
    return companyId;
  }

  /**
   * @param companyId companyId or {@code null} for none
   */
  public Credentials setCompanyId(Long companyId) {
    this.companyId = companyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getKey() {
    // Also sent as a JSON string. It is a separate field from subscriberKey, which is a plain
    // String.
    return key;
  }

  /**
   * @param key key or {@code null} for none
   */
  public Credentials setKey(Long key) {
    this.key = key;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<UserLocation> getLocations() {
    // Returns the stored list itself, so changes made through it change this object.
    return locations;
  }

  /**
   * @param locations locations or {@code null} for none
   */
  public Credentials setLocations(List<UserLocation> locations) {
    this.locations = locations;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getMute() {
    return mute;
  }

  /**
   * @param mute mute or {@code null} for none
   */
  public Credentials setMute(Boolean mute) {
    this.mute = mute;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSubscribed() {
    return subscribed;
  }

  /**
   * @param subscribed subscribed or {@code null} for none
   */
  public Credentials setSubscribed(Boolean subscribed) {
    this.subscribed = subscribed;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Long> getSubscribedCategories() {
    // @JsonString applies to each element, for example [1, 2] is written as ["1","2"].
    return subscribedCategories;
  }

  /**
   * @param subscribedCategories subscribedCategories or {@code null} for none
   */
  public Credentials setSubscribedCategories(List<Long> subscribedCategories) {
    this.subscribedCategories = subscribedCategories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSubscriberKey() {
    return subscriberKey;
  }

  /**
   * @param subscriberKey subscriberKey or {@code null} for none
   */
  public Credentials setSubscriberKey(String subscriberKey) {
    this.subscriberKey = subscriberKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSubscriberName() {
    return subscriberName;
  }

  /**
   * @param subscriberName subscriberName or {@code null} for none
   */
  public Credentials setSubscriberName(String subscriberName) {
    this.subscriberName = subscriberName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestamp() {
    // Sent as a JSON string like the other Long fields.
    return timestamp;
  }

  /**
   * @param timestamp timestamp or {@code null} for none
   */
  public Credentials setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public Credentials setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Keys not declared above are kept in the GenericJson map and serialized with the rest. A
   * declared key sets its field.
   */
  @Override
  public Credentials set(String fieldName, Object value) {
    return (Credentials) super.set(fieldName, value);
  }

  @Override
  public Credentials clone() {
    // The cast holds because clone keeps the runtime class.
    return (Credentials) super.clone();
  }

}
