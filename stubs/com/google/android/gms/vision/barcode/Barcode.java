// Stand-in for Google Play services vision: a barcode found in a frame.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int QR_CODE = 256;

    /** The text the code holds. */
    public String rawValue;
}
