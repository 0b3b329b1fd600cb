// Stand-in for com.citrus.sdk.payment.NetbankingOption of the Citrus payment SDK (not served):
// payment through a bank's netbanking, named by the gateway's bank id (CID). Only the members
// the app calls.
package com.citrus.sdk.payment;

public class NetbankingOption extends PaymentOption {
    private final String bankName;
    private final String bankCID;

    public NetbankingOption(String bankName, String bankCID) {
        this.bankName = bankName;
        this.bankCID = bankCID;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCID() {
        return bankCID;
    }

    @Override
    public String toString() {
        return bankName + " (" + bankCID + ")";
    }
}
