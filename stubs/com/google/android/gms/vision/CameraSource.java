// Stand-in for Google Play services vision: the camera, a device that delivers no frames by itself.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Starts and stops; no camera feeds it here, so frames reach the detector only through
 * Detector.receiveFrame. A released camera cannot be started again.
 */
public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;

    public static class Builder {
        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource();
        }
    }

    private boolean released;

    private CameraSource() {
    }

    public synchronized CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (released) {
            throw new IOException("Camera released");
        }
        return this;
    }

    public synchronized void stop() {
    }

    public synchronized void release() {
        stop();
        released = true;
    }
}
