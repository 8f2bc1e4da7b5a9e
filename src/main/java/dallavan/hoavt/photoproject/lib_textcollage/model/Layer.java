/*
 * Holds one collage layer: its text, bitmap, transform matrix, opacity, type and position index,
 * each read and written through plain accessors. The bitmap and matrix have ownership rules; the
 * other fields are stored as given.
 */
package dallavan.hoavt.photoproject.lib_textcollage.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import dallavan.hoavt.photoproject.lib_textcollage.utils.BitmapUtils;

public class Layer {
    /**
     * Starts at -1 until setIndex assigns a position.
     */
    private int index = -1;
    private String text = "";
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private float opacity = 0.0f;
    private int layerType = 0;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // The bitmap held before is handed to recycleBitmap first, unless the same bitmap is
        // passed in again.
        if (this.bitmap != bitmap) {
            this.bitmap = BitmapUtils.recycleBitmap(this.bitmap); //recycle old bitmap
        }
        this.bitmap = bitmap;
    }

    /**
     * Returns the live matrix, so changes made by callers alter this layer directly.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Copies the values of the given matrix into the layer's own instance rather than keeping the
     * reference.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getLayerType() {
        return layerType;
    }

    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }
}
