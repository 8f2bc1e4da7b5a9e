/*
 * Static bitmap helpers. recycle frees a bitmap and returns null, so callers can clear their
 * reference in one assignment. loadAsset decodes an asset file. adjustBitmap turns a decoded
 * picture upright from its file's EXIF orientation tag.
 */
package com.lib.collageview.helpers.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap recycling, asset loading and EXIF orientation.
 */
public final class BitmapRecycler {
    private BitmapRecycler() {
    }

    /** Recycles the bitmap; always returns null (b = recycle(b)). */
    public static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }

    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An asset that cannot be opened gives null, and so does one that decodeStream cannot
            // decode.
            return null;
        }
    }

    /** Applies the file's EXIF orientation; returns src or a new bitmap (src recycled). */
    public static Bitmap adjustBitmap(String path, Bitmap src) {
        if (src == null) {
            return null;
        }
        Matrix m = new Matrix();
        try {
            // A missing tag reads as 1, the normal orientation, which reaches default and returns
            // src untouched.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: m.setScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_180: m.setRotate(180); break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: m.setScale(1, -1); break;
                // Transpose and transverse combine a quarter turn with an x mirror applied after
                // the rotation.
                case ExifInterface.ORIENTATION_TRANSPOSE: m.setRotate(90); m.postScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_90: m.setRotate(90); break;
                case ExifInterface.ORIENTATION_TRANSVERSE: m.setRotate(-90); m.postScale(-1, 1); break;
                case ExifInterface.ORIENTATION_ROTATE_270: m.setRotate(-90); break;
                default: return src;
            }
        } catch (IOException e) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        // createBitmap can hand back src itself when nothing changes, so src is recycled only when
        // a new bitmap was made.
        if (out != src) {
            recycle(src);
        }
        return out;
    }
}
