// Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar, not on Maven Central): a
// horizontal slider over min..max (defaults 0..100, value 0); layouts may set dsb_min, dsb_max and
// dsb_value.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.collage.photoframe.R;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int min;
    private int max;
    private int value;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        // Only dsb_min, dsb_max and dsb_value are read here, and the colours in onDraw are fixed;
        // DiscreteSeekBar itself also takes colour attributes such as dsb_progressColor, which
        // this stub ignores.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
        min = attributes.getInt(R.styleable.DiscreteSeekBar_dsb_min, 0);
        max = attributes.getInt(R.styleable.DiscreteSeekBar_dsb_max, 100);
        value = Math.max(min, Math.min(max, attributes.getInt(R.styleable.DiscreteSeekBar_dsb_value, 0)));
        attributes.recycle();
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return value;
    }

    public void setMin(int min) {
        this.min = min;
        setProgress(value);
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(value);
    }

    /** Clamped to min..max; a change is reported to the listener set at that time. */
    public void setProgress(int progress) {
        update(progress, false);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void update(int progress, boolean fromUser) {
        progress = Math.max(min, Math.min(max, progress));
        if (progress != value) {
            value = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // the value under the finger is taken at once, as on a move
            case MotionEvent.ACTION_MOVE:
                float track = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
                float fraction = track > 0 ? (event.getX() - getPaddingLeft() - radius) / track : 0;
                update(min + Math.round(fraction * (max - min)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Only the track and thumb are drawn. DiscreteSeekBar shows a floating bubble with the value
     * while the thumb is dragged, and this stub has no such indicator.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getHeight() / 2f;
        float x = max > min ? left + (right - left) * (value - min) / (max - min) : left;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(isPressed() ? 0xFF0D47A1 : 0xFF2196F3);
        canvas.drawCircle(x, y, radius, paint);
    }
}
