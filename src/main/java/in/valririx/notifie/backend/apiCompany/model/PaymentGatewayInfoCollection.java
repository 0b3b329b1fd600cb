package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for PaymentGatewayInfoCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PaymentGatewayInfoCollection extends GenericJson {

  static {
    // creates the cached null instance of the item type up front
    Data.nullOf(PaymentGatewayInfo.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<PaymentGatewayInfo> items;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<PaymentGatewayInfo> getItems() {
    // Returns the stored list itself, which is null rather than empty when the key was absent.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public PaymentGatewayInfoCollection setItems(java.util.List<PaymentGatewayInfo> items) {
    // Keeps the caller's list by reference, so later changes to it show up in this object.
    this.items = items;
    return this;
  }

  /**
   * Covariant override: "items" writes the list field, and any other name becomes an extra key.
   */
  @Override
  public PaymentGatewayInfoCollection set(String fieldName, Object value) {
    return (PaymentGatewayInfoCollection) super.set(fieldName, value);
  }

  @Override
  public PaymentGatewayInfoCollection clone() {
    return (PaymentGatewayInfoCollection) super.clone();
  }

}
