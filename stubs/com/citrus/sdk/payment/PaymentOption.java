// Stand-in for com.citrus.sdk.payment.PaymentOption of the Citrus payment SDK (not served): the
// common type of the ways to pay that a PGPayment carries.
package com.citrus.sdk.payment;

public abstract class PaymentOption {
}
