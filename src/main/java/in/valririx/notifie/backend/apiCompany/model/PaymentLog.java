package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for PaymentLog.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PaymentLog extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer actionCode;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String log;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long paymentId;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long timestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userEmail;

  /**
   * @return value or {@code null} for none
   */
  public Integer getActionCode() {
    // actionCode is a plain Integer, sent as a bare JSON number and null when absent.
    return actionCode;
  }

  /**
   * @param actionCode actionCode or {@code null} for none
   */
  public PaymentLog setActionCode(Integer actionCode) {
    this.actionCode = actionCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // id, paymentId and timestamp are @JsonString: quoted strings on the wire, Longs here.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public PaymentLog setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLog() {
    return log;
  }

  /**
   * @param log log or {@code null} for none
   */
  public PaymentLog setLog(String log) {
    this.log = log;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPaymentId() {
    // paymentId is a boxed Long. Compare it with equals, since == can fail for equal values above
    // 127.
    return paymentId;
  }

  /**
   * @param paymentId paymentId or {@code null} for none
   */
  public PaymentLog setPaymentId(Long paymentId) {
    this.paymentId = paymentId;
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
  public PaymentLog setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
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
  public PaymentLog setUserEmail(String userEmail) {
    this.userEmail = userEmail;
    return this;
  }

  /**
   * Covariant override: declared names write their field, and other names are kept as extra keys.
   */
  @Override
  public PaymentLog set(String fieldName, Object value) {
    return (PaymentLog) super.set(fieldName, value);
  }

  /**
   * Narrows the return type only, so callers need no cast.
   */
  @Override
  public PaymentLog clone() {
    return (PaymentLog) super.clone();
  }

}
