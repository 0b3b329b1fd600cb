package in.valririx.notifielib.CustomViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import in.valririx.notifielib.R;

/**
 * Round button: a circle filled with the colour given to setColor, with the image centred on it.
 * The circle is darker while pressed and faded while disabled.
 */
public class CircleButton extends ImageView {
    private static final int DISABLED_ALPHA = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultColor;
    private int pressedColor;

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setFocusable(true);
        setClickable(true);
        setColor(getResources().getColor(R.color.primary));
    }

    public void setColor(int color) {
        defaultColor = color;
        // Each channel is taken down by a fifth for the pressed shade.
        pressedColor = Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circlePaint.setColor(isPressed() ? pressedColor : defaultColor);
        if (!isEnabled()) {
            circlePaint.setAlpha(DISABLED_ALPHA);
        }
        // The circle fills the view; padding only shrinks the image inside it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        super.onDraw(canvas);
    }
}
