package dallavan.hoavt.photoproject.lib_textcollage.utils;

import android.graphics.Bitmap;

import com.lib.collageview.helpers.bitmap.BitmapDecoder;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;

public final class BitmapUtils {

    /**
     * Recycles the bitmap; always returns null.
     */
    public static Bitmap recycleBitmap(Bitmap bmp) {
        return BitmapRecycler.recycle(bmp);
    }

    /**
     * May throw OutOfMemoryError.
     */
    public static Bitmap decodeBitmap(String path, int size) {
        return BitmapDecoder.decodeFile(path, size);
    }

    /**
     * Applies the file's EXIF orientation; null gives null.
     */
    public static Bitmap adjustBitmap(String path, Bitmap bmp) {
        return BitmapRecycler.adjustBitmap(path, bmp);
    }
}
