// Stand-in for com.citrus.sdk.classes.Amount of the Citrus payment SDK (not served): the amount
// of a payment, as text. Only the members the app calls, and the value CitrusClient checks.
package com.citrus.sdk.classes;

public class Amount {
    private final String value;

    public Amount(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
