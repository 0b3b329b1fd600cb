// Stand-in for com.citrus.sdk.classes.Year of the Citrus payment SDK (not served): a card's
// expiry year. Only the members the app calls, and the number the card check reads.
package com.citrus.sdk.classes;

public class Year {
    private final int year;

    private Year(int year) {
        this.year = year;
    }

    /** A four-digit year; anything else gives null. */
    public static Year getYear(String year) {
        try {
            String y = year.trim();
            return y.length() == 4 ? new Year(Integer.parseInt(y)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public int getNumber() {
        return year;
    }
}
