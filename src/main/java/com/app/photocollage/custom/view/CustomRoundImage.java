/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, with a fixed
 * corner radius. Each onDraw rebuilds the clip path from the current size before the image is
 * drawn, so the rounding follows size changes.
 */
package com.app.photocollage.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lib.collageview.helpers.CollageLog;

@SuppressLint("AppCompatCustomView")
public class CustomRoundImage extends ImageView {

    /**
     * Used for both the x and y corner radii in addRoundRect. Nothing in this class changes it
     * after construction.
     */
    private float cornerRadius = 15;
    private Path path;
    private Paint paint;
    private RectF bounds = new RectF();

    public CustomRoundImage(Context context) {
        super(context);
        init();
    }

    public CustomRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is reset first because addRoundRect appends; without the reset, each frame
        // would add another shape to the old ones.
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        CollageLog.log("onDraw " + path);

        // The clip must come before super.onDraw so the image pixels are limited to the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
