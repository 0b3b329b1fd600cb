// Stand-in for com.citrus.sdk.payment.DebitCardOption of the Citrus payment SDK (not served): a
// card given by its details, or by the token of a saved card with its CVV. Only the members the
// app calls, and the check CitrusClient makes before it takes the card.
package com.citrus.sdk.payment;

import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;

import java.util.Calendar;

public class DebitCardOption extends PaymentOption {
    private final String cardHolderName;
    private final String cardNumber;
    private final String cvv;
    private final Month month;
    private final Year year;
    private final String token;
    private boolean savePaymentOption;

    public DebitCardOption(String cardHolderName, String cardNumber, String cvv, Month month, Year year) {
        this.cardHolderName = cardHolderName;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.month = month;
        this.year = year;
        this.token = null;
    }

    public DebitCardOption(String token, String cvv) {
        this.cardHolderName = null;
        this.cardNumber = null;
        this.cvv = cvv;
        this.month = null;
        this.year = null;
        this.token = token;
    }

    public void setSavePaymentOption(boolean savePaymentOption) {
        this.savePaymentOption = savePaymentOption;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    /** Null for a card given by its token. */
    public String getLast4Digits() {
        return cardNumber == null || cardNumber.length() < 4 ? null : cardNumber.substring(cardNumber.length() - 4);
    }

    /** Why the gateway would refuse this card, or null when it is well formed. */
    public String validate() {
        if (cvv == null || !cvv.matches("\\d{3,4}"))
            return "Invalid CVV";
        if (token != null)
            return token.trim().length() == 0 ? "Invalid card token" : null;
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}") || !luhn(cardNumber))
            return "Invalid card number";
        if (month == null || year == null)
            return "Invalid expiry date";
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (year.getNumber() * 12 + month.getNumber() < thisMonth)
            return "Card has expired";
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    @Override
    public String toString() {
        return "DebitCardOption{" + (token != null ? "token" : "card ending " + getLast4Digits()) + ", save=" + savePaymentOption + "}";
    }
}
