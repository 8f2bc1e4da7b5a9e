/*
 * Wraps a bitmap as sticker content. Setting it sizes the sticker to the bitmap's pixel
 * dimensions, and drawing paints it unscaled at the content origin. release hands it to
 * BitmapRecycler and keeps the value that call returns.
 */
package com.lib.collageview.sticker.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lib.collageview.CollageView;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;
import com.lib.collageview.sticker.StickerView;

/**
 * A sticker showing a picture at its own size.
 */
public class ImageSticker extends StickerView {
    private Bitmap bitmap;

    public ImageSticker(CollageView collageView) {
        super(collageView);
    }

    /** A null bitmap draws nothing. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The content size follows the bitmap exactly, so a 400x300 bitmap gives a 400x300
        // sticker, and null gives 0x0.
        setContentSize(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The recycled check lets a redraw after release skip the bitmap, since Android throws
        // when a recycled bitmap is drawn.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void release() {
        bitmap = BitmapRecycler.recycle(bitmap);
    }
}
