/*
 * Prepares the save folder and registers an already written JPEG in the MediaStore. On older or
 * legacy storage, addImage points the new row at directory/filename. Otherwise it gives the row a
 * relative path, and after the insert it renames the file to the location the store assigned. Any
 * exception during insert, query or rename yields a null Uri. scanFile broadcasts a media scan
 * request.
 */
package com.lib.collageview.helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Save folder and media store entries.
 */
public final class StorageUtils {
    /** Folder, under the external storage and ending with a separator, of the saved collages. */
    public static final String SAVE_FOLDER = Environment.DIRECTORY_PICTURES + "/PhotoCollage/";

    /** The save folder's absolute path, which the studio lists. */
    public static String getSaveDirectory() {
        return Environment.getExternalStorageDirectory() + "/" + SAVE_FOLDER;
    }

    private StorageUtils() {
    }

    public static boolean prepareDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The result of mkdirs is not used. This check decides success, so a folder that already
        // existed also returns true.
        return dir.isDirectory();
    }

    public static Uri addImage(ContentResolver cr, String title, long dateTaken, Location location,
                               int orientation, String directory, String filename, int width, int height) {
        String path = directory + "/" + filename;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title != null ? title : filename);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        // Scoped storage (no legacy mode) refuses _data and picks the path itself.
        if (Build.VERSION.SDK_INT < 29 || Environment.isExternalStorageLegacy()) {
            values.put(MediaStore.Images.Media.DATA, path);
        } else {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, SAVE_FOLDER);
        }
        // The size is read from disk, so the file must be fully written before this call.
        // File.length gives 0 if the file is missing.
        values.put(MediaStore.Images.Media.SIZE, new File(path).length());
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        try {
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (!values.containsKey(MediaStore.Images.Media.DATA)) {
                // Scoped storage names the row's file itself: the saved file moves there.
                Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                cursor.moveToFirst();
                new File(path).renameTo(new File(cursor.getString(0)));
                cursor.close();
            }
            return uri;
        } catch (Exception e) {
            return null;
        }
    }

    public static void scanFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
