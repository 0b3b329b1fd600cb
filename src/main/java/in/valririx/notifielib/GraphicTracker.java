/*
 * Vision tracker that turns each update of a tracked item into a callback with the barcode's raw
 * text, logging new items and updates as it goes.
 */
package in.valririx.notifielib;

import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import in.valririx.notifielib.CustomViews.GraphicOverlay;

/**
 * Tracker that reports the raw value of each updated barcode to its callback.
 */
class GraphicTracker<T> extends Tracker<T> {
    private static final String TAG = "MultiTracker";

    /**
     * Receives a raw barcode value. onUpdate calls it on each update, so the same code can arrive
     * many times.
     */
    public interface Callback{
        void onFound(String qrcode);
    }

    private Callback mCallback;

    GraphicTracker(GraphicOverlay overlay, TrackedGraphic<T> graphic, Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onNewItem(int id, T item) {
        Log.e(TAG, "onNew" + item);
    }

    /**
     * Passes the barcode's raw value to the callback.
     */
    @Override
    public void onUpdate(Detector.Detections<T> detectionResults, T item) {
        // The item is cast to Barcode, so T must be Barcode at runtime or a ClassCastException is
        // thrown; mCallback must be non-null.
        mCallback.onFound(((Barcode)item).rawValue);
        Log.e(TAG, "onUpdate " + detectionResults);
    }

    @Override
    public void onMissing(Detector.Detections<T> detectionResults) {

    }

    @Override
    public void onDone() {

    }
}
