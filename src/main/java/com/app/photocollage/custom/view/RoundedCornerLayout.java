/*
 * A FrameLayout that draws its whole content, children included, into an off-screen bitmap, then
 * erases the corners with a cached mask before copying the result to the real canvas. The mask is
 * opaque only outside a rounded rectangle of the full size. Drawing it with CLEAR removes those
 * corner pixels, so the content appears with rounded corners.
 */
package com.app.photocollage.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lib.collageview.helpers.bitmap.BitmapRecycler;

public class RoundedCornerLayout extends FrameLayout {
    private static final float defaultRadius = 15f;
    private Bitmap maskBitmap;
    /**
     * Corner radius in pixels for the mask, set to 30 in init. Changing it affects only masks
     * built afterwards.
     */
    private float radius;
    private Paint paint;
    private Paint maskPaint;

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        context.getResources().getDisplayMetrics();
        radius = 30f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, the content is erased wherever the mask has coverage, and the rounded
        // interior is left as drawn.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas) {
        // A new full-size ARGB bitmap is allocated on every draw call, sized to the canvas rather
        // than the view.
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // The content goes to the off-screen canvas so the mask can erase from it before anything
        // reaches the real canvas.
        super.draw(offscreenCanvas);

        // The mask is built at the canvas size and rebuilt when that size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = BitmapRecycler.recycle(maskBitmap);
            // Example: a 200x100 canvas with radius 30 gives a mask whose only opaque pixels lie
            // in each 30x30 corner, outside the quarter circle.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        // The default SRC_OVER mode lets whatever lies beneath the view show through the erased
        // corners.
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);
    }

    private Bitmap createMask(int width, int height) {
        // In ALPHA_8 only alpha is kept, so the white fill just makes every pixel fully opaque
        // before the round rectangle is cleared out.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        return mask;
    }
}
