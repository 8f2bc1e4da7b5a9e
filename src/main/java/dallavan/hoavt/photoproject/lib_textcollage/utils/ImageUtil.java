package dallavan.hoavt.photoproject.lib_textcollage.utils;

import android.graphics.BitmapFactory;
import android.os.Environment;

public class ImageUtil {
    private static final long MIN_FREE_SPACE = 2L * 1024 * 1024;

    /**
     * True when less than 2 MB is left on the external storage.
     */
    public static boolean isStorageFull() {
        return Environment.getExternalStorageDirectory().getUsableSpace() < MIN_FREE_SPACE;
    }

    /**
     * Reads only the bounds: {width, height}, or {-1, -1} when the file can't be decoded.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
