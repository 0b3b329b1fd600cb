// Stand-in for Google Play services vision: a detector of items in camera frames.
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Finds items of type T in a frame. receiveFrame, called for each frame as a camera would, hands
 * what was found, keyed by tracking id, to the processor.
 */
public abstract class Detector<T> {

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }

        @Override
        public String toString() {
            return "Detections" + detectedItems;
        }
    }

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public synchronized void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public synchronized void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(items));
        }
    }
}
