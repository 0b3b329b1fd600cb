// Stand-in for Google Play services vision: one camera frame, as a bitmap.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
