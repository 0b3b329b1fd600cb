package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for PaymentGatewayInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PaymentGatewayInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attribute;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer paymentGateway;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String value;

  /**
   * @return value or {@code null} for none
   */
  public String getAttribute() {
    return attribute;
  }

  /**
   * @param attribute attribute or {@code null} for none
   */
  public PaymentGatewayInfo setAttribute(String attribute) {
    this.attribute = attribute;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPaymentGateway() {
    // paymentGateway is a plain Integer sent as a bare number, and it is null when absent.
    return paymentGateway;
  }

  /**
   * @param paymentGateway paymentGateway or {@code null} for none
   */
  public PaymentGatewayInfo setPaymentGateway(Integer paymentGateway) {
    this.paymentGateway = paymentGateway;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getValue() {
    // This is the "value" key of the JSON. It is unrelated to the value parameter of set(String,
    // Object).
    return value;
  }

  /**
   * @param value value or {@code null} for none
   */
  public PaymentGatewayInfo setValue(String value) {
    this.value = value;
    return this;
  }

  /**
   * set("value", x) writes the value field above. x must be a String, or the write fails at
   * runtime.
   */
  @Override
  public PaymentGatewayInfo set(String fieldName, Object value) {
    return (PaymentGatewayInfo) super.set(fieldName, value);
  }

  @Override
  public PaymentGatewayInfo clone() {
    return (PaymentGatewayInfo) super.clone();
  }

}
