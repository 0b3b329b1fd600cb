package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Enquiry.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Enquiry extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer enquiryCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String enquiryText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String group;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean localEnquiry;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long responseMessageKey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String responseString;

   /** The value may be {@code null}. */
  @Key
  private Text responseText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sampleResponse;

  /**
   * @return value or {@code null} for none
   */
  public Integer getEnquiryCode() {
    return enquiryCode;
  }

  /**
   * @param enquiryCode enquiryCode or {@code null} for none
   */
  public Enquiry setEnquiryCode(Integer enquiryCode) {
    // Returns this so setters can be chained. A null leaves the key out of the serialized JSON.
    this.enquiryCode = enquiryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEnquiryText() {
    return enquiryText;
  }

  /**
   * @param enquiryText enquiryText or {@code null} for none
   */
  public Enquiry setEnquiryText(String enquiryText) {
    this.enquiryText = enquiryText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGroup() {
    return group;
  }

  /**
   * @param group group or {@code null} for none
   */
  public Enquiry setGroup(String group) {
    this.group = group;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getLocalEnquiry() {
    // localEnquiry is a Boolean, not a boolean. It is null when the key was absent, and unboxing
    // it in an if would throw NullPointerException.
    return localEnquiry;
  }

  /**
   * @param localEnquiry localEnquiry or {@code null} for none
   */
  public Enquiry setLocalEnquiry(Boolean localEnquiry) {
    this.localEnquiry = localEnquiry;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getResponseMessageKey() {
    // responseMessageKey is marked @JsonString, so it is sent as a quoted decimal string. For
    // example, 9007199254740993 travels as "9007199254740993", which a JavaScript client would
    // otherwise round to 9007199254740992. The getter still returns a Long.
    return responseMessageKey;
  }

  /**
   * @param responseMessageKey responseMessageKey or {@code null} for none
   */
  public Enquiry setResponseMessageKey(Long responseMessageKey) {
    // Pass the number itself, not its string form; quoting happens only when the object is
    // serialized.
    this.responseMessageKey = responseMessageKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getResponseString() {
    return responseString;
  }

  /**
   * @param responseString responseString or {@code null} for none
   */
  public Enquiry setResponseString(String responseString) {
    this.responseString = responseString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getResponseText() {
    // responseText and responseString are separate keys. Nothing here keeps them in step, so
    // setting one leaves the other unchanged.
    return responseText;
  }

  /**
   * @param responseText responseText or {@code null} for none
   */
  public Enquiry setResponseText(Text responseText) {
    this.responseText = responseText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSampleResponse() {
    return sampleResponse;
  }

  /**
   * @param sampleResponse sampleResponse or {@code null} for none
   */
  public Enquiry setSampleResponse(String sampleResponse) {
    this.sampleResponse = sampleResponse;
    return this;
  }

  /**
   * Covariant override so chained calls keep the Enquiry type. A name matching a declared key
   * writes that field. Any other name is kept as an extra key and serialized too.
   */
  @Override
  public Enquiry set(String fieldName, Object value) {
    return (Enquiry) super.set(fieldName, value);
  }

  /**
   * Narrows the return type only, so callers need no cast; the copy itself is made by the
   * superclass.
   */
  @Override
  public Enquiry clone() {
    return (Enquiry) super.clone();
  }

}
