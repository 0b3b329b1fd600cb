package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Payment.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Payment extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer actionState;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float amount;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long companyId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer gateway;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Text gatewayResponse;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gatewayTransactionId;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long messageId;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long paymentId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String remarks;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean success;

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
   * The value may be {@code null}.
   */
  @Key
  private String userId;

  /**
   * @return value or {@code null} for none
   */
  public Integer getActionState() {
    // actionState and gateway are plain Integers sent as bare JSON numbers, and their codes are
    // not checked here.
    return actionState;
  }

  /**
   * @param actionState actionState or {@code null} for none
   */
  public Payment setActionState(Integer actionState) {
    this.actionState = actionState;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getAmount() {
    // amount is a Float with about 7 significant digits. 0.1f is stored as 0.100000001490116...,
    // so sums over many amounts drift from the decimal total.
    return amount;
  }

  /**
   * @param amount amount or {@code null} for none
   */
  public Payment setAmount(Float amount) {
    this.amount = amount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCompanyId() {
    // companyId, messageId, paymentId and timestamp are @JsonString. They go out as quoted strings
    // and come back as Longs.
    return companyId;
  }

  /**
   * @param companyId companyId or {@code null} for none
   */
  public Payment setCompanyId(Long companyId) {
    this.companyId = companyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getGateway() {
    return gateway;
  }

  /**
   * @param gateway gateway or {@code null} for none
   */
  public Payment setGateway(Integer gateway) {
    this.gateway = gateway;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getGatewayResponse() {
    // gatewayResponse is a separate key from gatewayTransactionId. Nothing here ties one to the
    // other.
    return gatewayResponse;
  }

  /**
   * @param gatewayResponse gatewayResponse or {@code null} for none
   */
  public Payment setGatewayResponse(Text gatewayResponse) {
    this.gatewayResponse = gatewayResponse;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGatewayTransactionId() {
    return gatewayTransactionId;
  }

  /**
   * @param gatewayTransactionId gatewayTransactionId or {@code null} for none
   */
  public Payment setGatewayTransactionId(String gatewayTransactionId) {
    this.gatewayTransactionId = gatewayTransactionId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMessageId() {
    return messageId;
  }

  /**
   * @param messageId messageId or {@code null} for none
   */
  public Payment setMessageId(Long messageId) {
    this.messageId = messageId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPaymentId() {
    // paymentId is boxed. Compare it with equals, since == only matches cached values from -128 to
    // 127.
    return paymentId;
  }

  /**
   * @param paymentId paymentId or {@code null} for none
   */
  public Payment setPaymentId(Long paymentId) {
    this.paymentId = paymentId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRemarks() {
    return remarks;
  }

  /**
   * @param remarks remarks or {@code null} for none
   */
  public Payment setRemarks(String remarks) {
    this.remarks = remarks;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSuccess() {
    // success is null when absent. Boolean.TRUE.equals(getSuccess()) avoids the
    // NullPointerException that an unboxing if would throw.
    return success;
  }

  /**
   * @param success success or {@code null} for none
   */
  public Payment setSuccess(Boolean success) {
    this.success = success;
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
  public Payment setTimestamp(Long timestamp) {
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
  public Payment setUserEmail(String userEmail) {
    this.userEmail = userEmail;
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
  public Payment setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Covariant override: declared names write the field, and other names become extra keys that are
   * serialized too.
   */
  @Override
  public Payment set(String fieldName, Object value) {
    return (Payment) super.set(fieldName, value);
  }

  /**
   * Narrows clone's return type; the copying is done by the superclass.
   */
  @Override
  public Payment clone() {
    return (Payment) super.clone();
  }

}
