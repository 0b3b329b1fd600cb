package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Subscriber.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 */
public final class Subscriber extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String androidVersion;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> apnregistrationIDs;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String appVersion;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String driveFileId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String emailAddress;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> gcmregistrationIDs;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long lastLogin;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phoneNo;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String regLang;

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
  private String token;

  /**
   * The value may be {@code null}.
   */
  @Key
  private User user;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userLocation;

  /**
   * @return value or {@code null} for none
   */
  public String getAndroidVersion() {
    return androidVersion;
  }

  /**
   * @param androidVersion androidVersion or {@code null} for none
   */
  public Subscriber setAndroidVersion(String androidVersion) {
    this.androidVersion = androidVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getApnregistrationIDs() {
    // Returns the stored list itself, not a copy, so edits to it change this subscriber.
    return apnregistrationIDs;
  }

  /**
   * @param apnregistrationIDs apnregistrationIDs or {@code null} for none
   */
  public Subscriber setApnregistrationIDs(List<String> apnregistrationIDs) {
    this.apnregistrationIDs = apnregistrationIDs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAppVersion() {
    return appVersion;
  }

  /**
   * @param appVersion appVersion or {@code null} for none
   */
  public Subscriber setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public Subscriber setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceName() {
    return deviceName;
  }

  /**
   * @param deviceName deviceName or {@code null} for none
   */
  public Subscriber setDeviceName(String deviceName) {
    this.deviceName = deviceName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDriveFileId() {
    return driveFileId;
  }

  /**
   * @param driveFileId driveFileId or {@code null} for none
   */
  public Subscriber setDriveFileId(String driveFileId) {
    this.driveFileId = driveFileId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    // email and emailAddress are separate JSON keys. Setting one never sets the other.
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public Subscriber setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmailAddress() {
    return emailAddress;
  }

  /**
   * @param emailAddress emailAddress or {@code null} for none
   */
  public Subscriber setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getGcmregistrationIDs() {
    // Returns the stored list itself, like the other registration list.
    return gcmregistrationIDs;
  }

  /**
   * @param gcmregistrationIDs gcmregistrationIDs or {@code null} for none
   */
  public Subscriber setGcmregistrationIDs(List<String> gcmregistrationIDs) {
    this.gcmregistrationIDs = gcmregistrationIDs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLastLogin() {
    // With @JsonString this Long is written as a JSON string, for example 1000 becomes "1000", and
    // it is parsed back from that form.
    return lastLogin;
  }

  /**
   * @param lastLogin lastLogin or {@code null} for none
   */
  public Subscriber setLastLogin(Long lastLogin) {
    this.lastLogin = lastLogin;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNo() {
    return phoneNo;
  }

  /**
   * @param phoneNo phoneNo or {@code null} for none
   */
  public Subscriber setPhoneNo(String phoneNo) {
    this.phoneNo = phoneNo;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegLang() {
    return regLang;
  }

  /**
   * @param regLang regLang or {@code null} for none
   */
  public Subscriber setRegLang(String regLang) {
    this.regLang = regLang;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestamp() {
    // Sent as a JSON string like lastLogin.
    return timestamp;
  }

  /**
   * @param timestamp timestamp or {@code null} for none
   */
  public Subscriber setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public Subscriber setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public User getUser() {
    // Serialized as a nested JSON object. A null value leaves the key out.
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public Subscriber setUser(User user) {
    this.user = user;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserLocation() {
    // A single string here, unlike the UserLocation list in Credentials.
    return userLocation;
  }

  /**
   * @param userLocation userLocation or {@code null} for none
   */
  public Subscriber setUserLocation(String userLocation) {
    this.userLocation = userLocation;
    return this;
  }

  /**
   * Keys not declared above are stored in the GenericJson map. The cast holds because the object
   * is returned as is.
   */
  @Override
  public Subscriber set(String fieldName, Object value) {
    return (Subscriber) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class.
   */
  @Override
  public Subscriber clone() {
    return (Subscriber) super.clone();
  }

}
