package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for SiteEnquiry.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class SiteEnquiry extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String enquiryMessage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fullName;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String mobileNo;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userEmail;

  /**
   * @return value or {@code null} for none
   */
  public String getEnquiryMessage() {
    return enquiryMessage;
  }

  /**
   * @param enquiryMessage enquiryMessage or {@code null} for none
   */
  public SiteEnquiry setEnquiryMessage(String enquiryMessage) {
    this.enquiryMessage = enquiryMessage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFullName() {
    return fullName;
  }

  /**
   * @param fullName fullName or {@code null} for none
   */
  public SiteEnquiry setFullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // id is @JsonString: a quoted string on the wire, a Long here, and null when absent. Compare
    // it with equals.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public SiteEnquiry setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMobileNo() {
    // mobileNo is a String, so leading zeros or a leading plus sign survive the round trip
    // unchanged.
    return mobileNo;
  }

  /**
   * @param mobileNo mobileNo or {@code null} for none
   */
  public SiteEnquiry setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserEmail() {
    return userEmail;
  }

  /**
   * @param userEmail userEmail or {@code null} for none
   */
  public SiteEnquiry setUserEmail(String userEmail) {
    this.userEmail = userEmail;
    return this;
  }

  /**
   * Covariant override: declared names write their field, and other names are kept and serialized
   * as extra keys.
   */
  @Override
  public SiteEnquiry set(String fieldName, Object value) {
    return (SiteEnquiry) super.set(fieldName, value);
  }

  /**
   * Narrows clone's return type; the copying is done by the superclass.
   */
  @Override
  public SiteEnquiry clone() {
    return (SiteEnquiry) super.clone();
  }

}
