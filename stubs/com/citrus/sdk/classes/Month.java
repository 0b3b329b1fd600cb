// Stand-in for com.citrus.sdk.classes.Month of the Citrus payment SDK (not served): a card's
// expiry month. Only the members the app calls, and the number the card check reads.
package com.citrus.sdk.classes;

public enum Month {
    JAN, FEB, MAR, APR, MAY, JUN, JUL, AUG, SEP, OCT, NOV, DEC;

    /** "01" to "12"; anything else gives null. */
    public static Month getMonth(String month) {
        try {
            int m = Integer.parseInt(month.trim());
            return m >= 1 && m <= 12 ? values()[m - 1] : null;
        } catch (Exception e) {
            return null;
        }
    }

    public int getNumber() {
        return ordinal() + 1;
    }
}
