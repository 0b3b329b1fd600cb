package net.sollatec.backend.apiSend.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiSendLog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP when working with the apiSend.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiSendLog extends GenericJson {

  /**
   * The JsonString marker sends this Long as a quoted JSON string, e.g. "companyId":
   * "9007199254740993". A client that reads JSON numbers as doubles would otherwise round that
   * value to 9007199254740992.
   */
  @Key @com.google.api.client.json.JsonString
  private Long companyId;

  /**
   * The JSON key is the field name exactly, capital "ID" included. Renaming the field changes the
   * wire format, and JSON keys are case-sensitive.
   */
  @Key
  private String companyUserID;

  /**
   * A boxed Boolean can be true, false or null. A null field is left out of the serialized JSON
   * instead of being sent as false.
   */
  @Key
  private Boolean deliveryStatus;

  /**
   * Quoted on the wire like companyId, for the same precision reason.
   */
  @Key @com.google.api.client.json.JsonString
  private Long msgId;

  @Key
  private Boolean readStatus;

  @Key
  private Boolean smsStatus;

  @Key
  private Boolean status;

  @Key
  private String statusCode;

  @Key @com.google.api.client.json.JsonString
  private Long timestamp;

  /**
   * @return value or {@code null} for none
   */
  public Long getCompanyId() {
    return companyId;
  }

  /**
   * @param companyId companyId or {@code null} for none
   */
  public ApiSendLog setCompanyId(Long companyId) {
    this.companyId = companyId;
    // Every setter returns this so calls can chain, e.g. new
    // ApiSendLog().setMsgId(5L).setStatus(true).
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCompanyUserID() {
    return companyUserID;
  }

  /**
   * @param companyUserID companyUserID or {@code null} for none
   */
  public ApiSendLog setCompanyUserID(String companyUserID) {
    this.companyUserID = companyUserID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getDeliveryStatus() {
    return deliveryStatus;
  }

  /**
   * @param deliveryStatus deliveryStatus or {@code null} for none
   */
  public ApiSendLog setDeliveryStatus(Boolean deliveryStatus) {
    this.deliveryStatus = deliveryStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMsgId() {
    return msgId;
  }

  /**
   * @param msgId msgId or {@code null} for none
   */
  public ApiSendLog setMsgId(Long msgId) {
    this.msgId = msgId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getReadStatus() {
    return readStatus;
  }

  /**
   * @param readStatus readStatus or {@code null} for none
   */
  public ApiSendLog setReadStatus(Boolean readStatus) {
    this.readStatus = readStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSmsStatus() {
    return smsStatus;
  }

  /**
   * @param smsStatus smsStatus or {@code null} for none
   */
  public ApiSendLog setSmsStatus(Boolean smsStatus) {
    this.smsStatus = smsStatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getStatus() {
    return status;
  }

  /**
   * @param status status or {@code null} for none
   */
  public ApiSendLog setStatus(Boolean status) {
    this.status = status;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStatusCode() {
    return statusCode;
  }

  /**
   * @param statusCode statusCode or {@code null} for none
   */
  public ApiSendLog setStatusCode(String statusCode) {
    this.statusCode = statusCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestamp() {
    return timestamp;
  }

  /**
   * @param timestamp timestamp or {@code null} for none
   */
  public ApiSendLog setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  @Override
  public ApiSendLog set(String fieldName, Object value) {
    return (ApiSendLog) super.set(fieldName, value);
  }

  /**
   * Narrows the GenericJson clone to this type, so callers need no cast.
   */
  @Override
  public ApiSendLog clone() {
    return (ApiSendLog) super.clone();
  }

}
