package in.valririx.notifielib;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

/**
 * Controls an undo bar laid out in the activity: a message and an undo button. Pressing undo hides
 * the bar and hands the token it was shown with to the listener.
 */
public class UndoBarController {
    private View mBarView;
    private TextView mMessageView;
    private UndoListener mUndoListener;
    private Parcelable mUndoToken;

    public interface UndoListener {
        void onUndo(Parcelable token);
    }

    public UndoBarController(View undoBarView, UndoListener undoListener) {
        mBarView = undoBarView;
        mUndoListener = undoListener;
        mMessageView = (TextView) mBarView.findViewById(R.id.undobar_message);
        mBarView.findViewById(R.id.undobar_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUndoBar();
                mUndoListener.onUndo(mUndoToken);
            }
        });
        hideUndoBar();
    }

    public void showUndoBar(CharSequence message, Parcelable undoToken) {
        mUndoToken = undoToken;
        mMessageView.setText(message);
        mBarView.setVisibility(View.VISIBLE);
    }

    public void hideUndoBar() {
        mBarView.setVisibility(View.GONE);
    }
}
