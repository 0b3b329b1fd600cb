// Stand-in for Google Play services vision: a QR code detector, decoding with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the QR codes in a frame's bitmap. A code keeps its tracking id while the detector lives,
 * so the same code in later frames is the same item.
 */
public final class BarcodeDetector extends Detector<Barcode> {

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }

    private final int formats;
    private final Map<String, Integer> trackingIds = new HashMap<String, Integer>();

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    public synchronized SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<Barcode>();
        Bitmap bitmap = frame.getBitmap();
        // No formats set means all formats; QR is the only one read here.
        if (bitmap == null || (formats != 0 && (formats & Barcode.QR_CODE) == 0)) {
            return found;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            for (com.google.zxing.Result result : new QRCodeMultiReader().decodeMultiple(image, hints)) {
                Barcode barcode = new Barcode();
                barcode.rawValue = result.getText();
                found.put(trackingId(barcode.rawValue), barcode);
            }
        } catch (NotFoundException e) {
            // No QR code in this frame.
        }
        return found;
    }

    private int trackingId(String rawValue) {
        Integer id = trackingIds.get(rawValue);
        if (id == null) {
            id = trackingIds.size() + 1;
            trackingIds.put(rawValue, id);
        }
        return id;
    }
}
