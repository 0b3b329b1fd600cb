// Stand-in for com.citrus.sdk.classes.MerchantPaymentOption of the Citrus payment SDK (not
// served): the payment options the merchant has enabled. Only the members the app calls.
package com.citrus.sdk.classes;

import com.citrus.sdk.payment.NetbankingOption;

import java.util.ArrayList;
import java.util.List;

public class MerchantPaymentOption {
    private final List<NetbankingOption> netbankingOptionList;

    public MerchantPaymentOption(List<NetbankingOption> netbankingOptionList) {
        this.netbankingOptionList = new ArrayList<>(netbankingOptionList);
    }

    public List<NetbankingOption> getNetbankingOptionList() {
        return netbankingOptionList;
    }
}
