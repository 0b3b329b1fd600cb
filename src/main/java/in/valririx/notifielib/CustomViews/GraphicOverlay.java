package in.valririx.notifielib.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * View laid over the camera preview that draws the graphics added to it, one per tracked item.
 */
public class GraphicOverlay extends View {
    private final Object mLock = new Object();
    private final Set<Graphic> mGraphics = new HashSet<>();

    /**
     * One item drawn on the overlay. The overlay may be null, and then the graphic is never shown.
     */
    public static abstract class Graphic {
        private GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Redraws the overlay after the graphic has changed. Safe to call off the UI thread.
         */
        public void postInvalidate() {
            if (mOverlay != null) {
                mOverlay.postInvalidate();
            }
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(Graphic graphic) {
        synchronized (mLock) {
            mGraphics.remove(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mLock) {
            for (Graphic graphic : mGraphics) {
                graphic.draw(canvas);
            }
        }
    }
}
