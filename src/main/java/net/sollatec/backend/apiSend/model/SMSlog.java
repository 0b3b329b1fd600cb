package net.sollatec.backend.apiSend.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for SMSlog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP when working with the apiSend.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class SMSlog extends GenericJson {

  /**
   * The JsonString marker sends this Long quoted, e.g. "companyId": "42", and keeps large values
   * exact for clients that parse numbers as doubles.
   */
  @Key @com.google.api.client.json.JsonString
  private Long companyId;

  @Key
  private String messageText;

  /**
   * msgstatus is a free-form String, unlike the Boolean status flags of ApiSendLog. No set of
   * allowed values is enforced here.
   */
  @Key
  private String msgstatus;

  /**
   * The key is "phoneno" in lower case, exactly the field name. It is a String, so leading zeros
   * and "+" signs are kept.
   */
  @Key
  private String phoneno;

  @Key
  private String recipient;

  /**
   * smsId is quoted on the wire like the other Longs in this class.
   */
  @Key @com.google.api.client.json.JsonString
  private Long smsId;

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
  public SMSlog setCompanyId(Long companyId) {
    this.companyId = companyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessageText() {
    return messageText;
  }

  /**
   * @param messageText messageText or {@code null} for none
   */
  public SMSlog setMessageText(String messageText) {
    this.messageText = messageText;
    // Setters return this for chaining.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMsgstatus() {
    return msgstatus;
  }

  /**
   * @param msgstatus msgstatus or {@code null} for none
   */
  public SMSlog setMsgstatus(String msgstatus) {
    this.msgstatus = msgstatus;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneno() {
    return phoneno;
  }

  /**
   * @param phoneno phoneno or {@code null} for none
   */
  public SMSlog setPhoneno(String phoneno) {
    this.phoneno = phoneno;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRecipient() {
    return recipient;
  }

  /**
   * @param recipient recipient or {@code null} for none
   */
  public SMSlog setRecipient(String recipient) {
    this.recipient = recipient;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSmsId() {
    return smsId;
  }

  /**
   * @param smsId smsId or {@code null} for none
   */
  public SMSlog setSmsId(Long smsId) {
    this.smsId = smsId;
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
  public SMSlog setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * Narrows the return type. An unknown name is kept as an extra GenericJson entry.
   */
  @Override
  public SMSlog set(String fieldName, Object value) {
    return (SMSlog) super.set(fieldName, value);
  }

  /**
   * Narrows the GenericJson clone to SMSlog, so callers need no cast.
   */
  @Override
  public SMSlog clone() {
    return (SMSlog) super.clone();
  }

}
