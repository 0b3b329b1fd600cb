// Stand-in for Google Play services vision: follows one detected item from frame to frame.
package com.google.android.gms.vision;

/**
 * Told when its item is first seen, seen again, missing from a frame, and gone.
 */
public abstract class Tracker<T> {

    public void onNewItem(int id, T item) {
    }

    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    public void onMissing(Detector.Detections<T> detections) {
    }

    public void onDone() {
    }
}
