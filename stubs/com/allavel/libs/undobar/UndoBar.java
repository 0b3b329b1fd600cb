// Stand-in for com.allavel.libs.undobar.UndoBar (the UndoBar library, not served). A bar built
// in code (the message and an "Undo" button) is laid over the activity's content for the given
// time; then the listener's onHide is called once, or onUndo alone when Undo is pressed. A bar
// still showing when a new one is shown is hidden first, so its onHide still runs.
// The library's R.java, at src/main/java/com/allavel/libs/undobar/R.java, is not used. Only the
// members the app calls.
package com.allavel.libs.undobar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UndoBar {

    public enum Style {
        LOLLIPOP
    }

    public interface Listener {
        void onHide();

        void onUndo(Parcelable token);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            finish(false);
        }
    };
    private Listener listener;
    private ViewGroup bar;

    private void show(Activity activity, CharSequence message, boolean alignParentBottom, long duration) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).getTag() instanceof UndoBar) {
                ((UndoBar) content.getChildAt(i).getTag()).finish(false);
            }
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        layout.setTag(this);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(24, 24, 24, 24);
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button undo = new Button(activity);
        undo.setText("Undo");
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        layout.addView(undo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, alignParentBottom ? Gravity.BOTTOM : Gravity.TOP));
        bar = layout;
        handler.postDelayed(hideRunnable, duration);
    }

    /** Takes the bar away and tells the listener, once. */
    private void finish(boolean undone) {
        if (bar == null) {
            return;
        }
        handler.removeCallbacks(hideRunnable);
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
        if (listener != null) {
            if (undone) {
                listener.onUndo(null);
            } else {
                listener.onHide();
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence message;
        private boolean alignParentBottom;
        private long duration = 5000;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Only one look here. */
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setAlignParentBottom(boolean alignParentBottom) {
            this.alignParentBottom = alignParentBottom;
            return this;
        }

        /** The button always reads "Undo". */
        public Builder setUseEnglishLocale(boolean useEnglishLocale) {
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public UndoBar show() {
            UndoBar undoBar = new UndoBar();
            undoBar.listener = listener;
            undoBar.show(activity, message, alignParentBottom, duration);
            return undoBar;
        }
    }
}
