/*
 * Base for overlay graphics that follow one tracked item; it holds the item's id and makes
 * subclasses redraw from updated items.
 */
package in.valririx.notifielib;

import in.valririx.notifielib.CustomViews.GraphicOverlay;

abstract class TrackedGraphic<T> extends GraphicOverlay.Graphic {
    private int mId;

    TrackedGraphic(GraphicOverlay overlay) {
        super(overlay);
    }

    protected int getId() {return mId; }

    void setId(int id) {
        mId = id;
    }

    abstract void updateItem(T item);
}
