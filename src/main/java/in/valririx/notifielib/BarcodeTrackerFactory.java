package in.valririx.notifielib;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import in.valririx.notifielib.CustomViews.GraphicOverlay;

/**
 * Makes one GraphicTracker for each barcode the detector finds; the tracker hands the barcode's
 * raw value to the callback.
 */
class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    private GraphicOverlay mGraphicOverlay;
    private GraphicTracker.Callback mCallback;

    BarcodeTrackerFactory(GraphicOverlay graphicOverlay, GraphicTracker.Callback callback) {
        mGraphicOverlay = graphicOverlay;
        mCallback = callback;
    }

    /**
     * GraphicTracker draws nothing, so no graphic is made for it. The overlay may be null.
     */
    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new GraphicTracker<Barcode>(mGraphicOverlay, null, mCallback);
    }
}
