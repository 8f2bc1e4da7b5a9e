/*
 * Static pass-throughs from the word screens to the collage library's storage and screen helpers:
 * folder preparation, file naming, MediaStore insertion and file scanning, each returning the
 * helper's result unchanged.
 */
package dallavan.hoavt.photoproject.lib_textcollage.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.lib.collageview.helpers.ScreenUtils;
import com.lib.collageview.helpers.StorageUtils;

public final class FileUtils {

    public static boolean prepareFolder(String path) {
        return StorageUtils.prepareDirectory(path);
    }

    /**
     * A unique file name without extension.
     */
    public static String createFileName() {
        return ScreenUtils.createFileName();
    }

    public static Uri insertImage(ContentResolver cr, String title, long dateTaken, Location location, int orientation,
                                  String directory, String filename, int width, int height) {
        // Arguments are forwarded in the same order; the Uri is whatever StorageUtils.addImage
        // returns.
        return StorageUtils.addImage(cr, title, dateTaken, location, orientation, directory, filename, width, height);
    }

    public static void refreshGallery(Context context, Uri uri) {
        StorageUtils.scanFile(context, uri);
    }
}
