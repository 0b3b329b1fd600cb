// Stand-in for com.citrus.sdk.payment.PaymentType of the Citrus payment SDK (not served): what
// CitrusClient.pgPayment is asked to charge. Only the members the app calls, and the parts
// CitrusClient reads.
package com.citrus.sdk.payment;

import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.classes.Amount;

public abstract class PaymentType {
    private final Amount amount;
    private final String billUrl;
    private final PaymentOption paymentOption;
    private final CitrusUser citrusUser;

    PaymentType(Amount amount, String billUrl, PaymentOption paymentOption, CitrusUser citrusUser) {
        this.amount = amount;
        this.billUrl = billUrl;
        this.paymentOption = paymentOption;
        this.citrusUser = citrusUser;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getBillUrl() {
        return billUrl;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    /** A payment through the payment gateway, priced by the merchant's bill. */
    public static class PGPayment extends PaymentType {
        public PGPayment(Amount amount, String billUrl, PaymentOption paymentOption, CitrusUser citrusUser) {
            super(amount, billUrl, paymentOption, citrusUser);
        }
    }
}
