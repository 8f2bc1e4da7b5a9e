/*
 * Scans the MediaStore for images whose path starts with the save directory, newest first, into
 * the shared static photos list, with a section entry before each new day. The selection,
 * counting, lookup and share methods all walk that same list and skip section entries, so they
 * only mean something after loadGalleryPhotos has run. clearGalleryData empties the list and
 * resets both flags. The remaining methods act on single files or Uris: deleting the MediaStore
 * row and the file, sharing, viewing, setting the wallpaper and resolving a Uri to a path.
 */
package com.app.photocollage.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.CustomToast;
import com.app.photocollage.model.GalleryPhoto;
import com.lib.collageview.helpers.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The studio: the collages the app saved, from the MediaStore, under date sections newest first,
 * with their selection and the actions on them.
 */
public class GalleryHelper {

    public static ArrayList<GalleryPhoto> photos = new ArrayList<>();
    /** A collage was saved since the last scan. */
    public static boolean savedSinceLastScan = false;
    /** Selection mode is on: a tap toggles a photo instead of opening it. */
    public static boolean isSelectionMode = false;

    public static void loadGalleryPhotos(ContentResolver resolver) {
        ArrayList<GalleryPhoto> list = new ArrayList<>();
        // The LIKE prefix with a trailing % keeps only files under the save directory, and sorting
        // by DATE_TAKEN descending is what lets a single pass group photos by day.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{StorageUtils.getSaveDirectory() + "%"},
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            String lastDate = null;
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                Date taken = new Date(cursor.getLong(1));
                String date = dateFormat.format(taken);
                // Rows arrive newest first, so a date that differs from the previous row's starts
                // a new section. For rows dated 02/05, 02/05 and 01/05, the list becomes section
                // 02/05, photo, photo, section 01/05, photo.
                if (!date.equals(lastDate)) {
                    list.add(new GalleryPhoto(date));
                    lastDate = date;
                }
                // Size is shown in whole KB by integer division, with a floor of 1 so that files
                // under 1024 bytes read 1 KB rather than 0 KB; 5000 bytes gives 4 KB.
                list.add(new GalleryPhoto(path, new File(path).getName(), date, timeFormat.format(taken),
                        Math.max(1, cursor.getLong(2) / 1024) + " KB"));
            }
            cursor.close();
        }
        // The field is replaced only after the scan ends, so readers see either the old list or
        // the full new one; with a null cursor the list becomes empty.
        photos = list;
    }

    public static int countSelected() {
        int count = 0;
        for (GalleryPhoto photo : photos) {
            if (!photo.isSection && photo.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public static void selectAllPhotos() {
        for (GalleryPhoto photo : photos) {
            // Sections get false and photos get true, so select-all never marks a header.
            photo.setSelected(!photo.isSection);
        }
    }

    public static void unselectAllPhotos() {
        for (GalleryPhoto photo : photos) {
            photo.setSelected(false);
        }
    }

    /** Whether the list still holds a photo of that date (its section then stays). */
    public static boolean hasPhotoOnDate(String date) {
        for (GalleryPhoto photo : photos) {
            if (!photo.isSection && photo.date.equals(date)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<GalleryPhoto> getUnselectedPhotos() {
        ArrayList<GalleryPhoto> list = new ArrayList<>();
        for (GalleryPhoto photo : photos) {
            if (!photo.isSection && !photo.isSelected()) {
                list.add(photo);
            }
        }
        return list;
    }

    /**
     * Returns the first position whose path equals path, or -1 when none does; path must not be
     * null, since equals is called on it.
     */
    public static int indexOfPath(List<GalleryPhoto> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfPath(String path) {
        return indexOfPath(photos, path);
    }

    /** Deletes the image's MediaStore row and its file. */
    public static void deleteMediaFile(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        // Each MediaStore row with exactly this DATA path is deleted through its _ID Uri, and then
        // the file itself is deleted.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                resolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), null, null);
            }
            cursor.close();
        }
        new File(path).delete();
    }

    public static void sharePhotos(Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (GalleryPhoto photo : photos) {
            // Only selected photos are shared, in list order, as file Uris built from their stored
            // paths.
            if (!photo.isSection && photo.isSelected()) {
                uris.add(Uri.fromFile(new File(photo.getPath())));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void viewImage(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        // The read-grant flag lets the viewing app open a content Uri that it could not otherwise
        // read.
        activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void setAsWallpaper(Context context, Activity activity, String path) {
        try {
            // The whole image is decoded into memory at full size; an IOException from the
            // wallpaper service shows the failure toast instead of the success one.
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeFile(path));
            CustomToast.showToast(context, activity, context.getString(R.string.set_wallpaper_success));
        } catch (IOException e) {
            CustomToast.showToast(context, activity, context.getString(R.string.set_wallpaper_fail));
        }
    }

    /** The file path behind a MediaStore content Uri, or the path of a file Uri. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // File Uris already carry the path; any other Uri is queried for its DATA column, and the
        // result is null when the query returns no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    public static void clearGalleryData() {
        photos.clear();
        savedSinceLastScan = false;
        isSelectionMode = false;
    }
}
