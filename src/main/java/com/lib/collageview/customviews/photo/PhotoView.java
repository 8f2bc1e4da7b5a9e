/*
 * Models one collage slot. setPath stores the shape and its bounds, and setBitmap fits the picture
 * into those bounds with a centre-crop image matrix. draw fills the path through a clamped shader
 * that uses this matrix, then strokes the border with the same corner rounding. Because setPath
 * re-runs setBitmap, a picture set before the slot has a shape is refitted once the shape arrives.
 */
package com.lib.collageview.customviews.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.lib.collageview.helpers.bitmap.BitmapRecycler;

/**
 * One photo slot of the collage: its shape in view coordinates, its picture (null = empty) placed
 * by an image matrix, and its border.
 */
public class PhotoView {
    private Bitmap bitmap;
    private final Matrix imageMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = newBorderPaint();
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private boolean edited;

    private static Paint newBorderPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4);
        p.setColor(Color.BLACK);
        return p;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Sets the picture centre-cropped into the slot; the old picture is not recycled. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageMatrix.reset();
        // With no picture or an empty shape, the matrix stays identity.
        if (bitmap != null && !bounds.isEmpty()) {
            // The larger ratio makes the picture cover the whole bounds and crops the overflow.
            // For example, a 200x100 picture in a 100x100 slot gets max(0.5, 1) = 1, and the
            // translate centres it so 50 pixels spill past each side.
            float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2,
                    bounds.centerY() - bitmap.getHeight() * scale / 2);
        }
    }

    /** Empties the slot: recycles the picture and restores the default border. */
    public void reset() {
        setBitmap(BitmapRecycler.recycle(bitmap));
        edited = false;
        borderPaint = newBorderPaint();
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setBorderColor(int color) {
        borderPaint.setShader(null);
        borderPaint.setColor(color);
    }

    public void setBorderBitmap(Bitmap bitmap) {
        borderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    /** Gives the slot a new shape (view coordinates) and centre-crops the picture into it. */
    public void setPath(Path slot) {
        path.set(slot);
        // These bounds feed both the crop in setBitmap and the hit test in contains.
        path.computeBounds(bounds, true);
        setBitmap(bitmap);
    }

    public RectF getBounds() {
        return bounds;
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public boolean contains(float x, float y) {
        Region region = new Region();
        // The clip rectangle is the bounds rounded outward so the path region is not cut at
        // fractional edges. The touch point is truncated to whole pixels.
        region.setPath(path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        return region.contains((int) x, (int) y);
    }

    /** Exchanges picture, edited flag and border with another slot; the shapes stay. */
    public void swap(PhotoView other) {
        Bitmap ownBitmap = bitmap;
        // Each picture is refitted to its new slot's bounds, so any earlier placement in the image
        // matrix is replaced by a fresh centre-crop.
        setBitmap(other.bitmap);
        other.setBitmap(ownBitmap);
        boolean ownEdited = edited;
        edited = other.edited;
        other.edited = ownEdited;
        Paint ownBorderPaint = borderPaint;
        borderPaint = other.borderPaint;
        other.borderPaint = ownBorderPaint;
    }

    public void draw(Canvas canvas, float radius) {
        // A radius of zero or less gives sharp corners. Fill and border share the effect so their
        // edges line up.
        CornerPathEffect effect = radius > 0 ? new CornerPathEffect(radius) : null;
        // A recycled or missing picture leaves only the border drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(imageMatrix);
            paint.setShader(shader);
            paint.setPathEffect(effect);
            canvas.drawPath(path, paint);
        }
        borderPaint.setPathEffect(effect);
        canvas.drawPath(path, borderPaint);
    }
}
