// Stand-in for com.citrus.sdk.CitrusUser of the Citrus payment SDK (not served): the payer
// named on a payment. Only the members the app calls.
package com.citrus.sdk;

public class CitrusUser {
    final String email;
    final String mobile;

    public CitrusUser(String email, String mobile) {
        this.email = email;
        this.mobile = mobile;
    }
}
