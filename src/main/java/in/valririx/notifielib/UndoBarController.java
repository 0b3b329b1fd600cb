package in.valririx.notifielib;

import android.os.Parcelable;
import android.view.View;

/**
 * Controls an undo bar laid out in the activity: pressing its undo button hides the bar and tells
 * the listener. The bar starts hidden.
 */
public class UndoBarController {
    private View mBarView;
    private UndoListener mUndoListener;

    public interface UndoListener {
        void onUndo(Parcelable token);
    }

    public UndoBarController(View undoBarView, UndoListener undoListener) {
        mBarView = undoBarView;
        mUndoListener = undoListener;
        mBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUndoBar();
                mUndoListener.onUndo(null);
            }
        });
        hideUndoBar();
    }

    void hideUndoBar() {
        mBarView.setVisibility(View.GONE);
    }
}
