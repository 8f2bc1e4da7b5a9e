package com.lib.collageview.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.lib.collageview.CollageView;

/**
 * A movable item drawn over the photos of a CollageView. Subclasses set their content size and
 * draw their content in its own coordinates (0,0 .. width,height); the matrix places it.
 */
public abstract class StickerView {
    private static final float ROTATE_STEP = 5f;
    protected final CollageView collageView;
    protected final Matrix matrix = new Matrix();
    protected float width, height;
    private int opacity = 255;

    public StickerView(CollageView collageView) {
        this.collageView = collageView;
    }

    protected abstract void drawContent(Canvas canvas);

    /** Sets the content size, keeping the sticker's centre in place. */
    protected void setContentSize(float w, float h) {
        matrix.preTranslate((width - w) / 2, (height - h) / 2);
        width = w;
        height = h;
        collageView.invalidate();
    }

    /** Called by the delete corner of the selected sticker. */
    public void onDelete() {
        collageView.removeSticker(collageView.getStickerViewList().indexOf(this));
    }

    /** Centres the sticker in a w x h view, scaled down to fit when larger. */
    public void placeIn(int w, int h) {
        float scale = Math.min(1f, Math.min(w / width, h / height));
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - width * scale) / 2, (h - height * scale) / 2);
    }

    /** Frees what the sticker owns; called when the collage is released. */
    public void release() {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.saveLayerAlpha(0, 0, width, height, opacity);
        drawContent(canvas);
        canvas.restore();
        canvas.restore();
    }

    /** The content box in view coordinates. */
    public float[] getCorners() {
        float[] pts = {0, 0, width, 0, width, height, 0, height};
        matrix.mapPoints(pts);
        return pts;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return new RectF(0, 0, width, height).contains(pt[0], pt[1]);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        collageView.invalidate();
    }

    public void flipHorizontal() {
        apply(-1, 1, 0);
    }

    public void flipVertical() {
        apply(1, -1, 0);
    }

    public void rotateLeft() {
        apply(1, 1, -ROTATE_STEP);
    }

    public void rotateRight() {
        apply(1, 1, ROTATE_STEP);
    }

    public void moveUp() {
        move(0, -1);
    }

    public void moveDown() {
        move(0, 1);
    }

    public void moveLeft() {
        move(-1, 0);
    }

    public void moveRight() {
        move(1, 0);
    }

    private void apply(float sx, float sy, float degrees) {
        matrix.preScale(sx, sy, width / 2, height / 2);
        matrix.preRotate(degrees, width / 2, height / 2);
        collageView.invalidate();
    }

    private void move(int dx, int dy) {
        float step = collageView.getWidth() / 50f;
        matrix.postTranslate(dx * step, dy * step);
        collageView.invalidate();
    }
}
