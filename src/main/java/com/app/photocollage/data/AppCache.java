package com.app.photocollage.data;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.app.photocollage.listener.GalleryListener;
import com.app.photocollage.model.PhotoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The gallery picker's lists. The adapters hold these lists, so loadGallery refills them in place.
 */
public class AppCache {

    public static String currentFolder;
    public static ArrayList<PhotoModel> displayedPhotos = new ArrayList<>();
    public static ArrayList<PhotoModel> allPhotos = new ArrayList<>();
    public static HashMap<String, List<PhotoModel>> photoMap = new HashMap<>();
    public static ArrayList<String> sortedFolders = new ArrayList<>();
    /** Slots of the collage being edited, shown in the gallery's footer. */
    public static ArrayList<PhotoModel> items = new ArrayList<>();

    /**
     * Scans the device's images, newest first, off the main thread; then refills the lists and
     * reports the folder names through onPhotosChanged.
     */
    public static void loadGallery(final Context context, final GalleryListener listener) {
        new AsyncTask<Void, Void, List<String[]>>() {
            @Override
            protected List<String[]> doInBackground(Void... params) {
                List<String[]> rows = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
                    }
                    cursor.close();
                }
                return rows;
            }

            @Override
            protected void onPostExecute(List<String[]> rows) {
                allPhotos.clear();
                photoMap.clear();
                sortedFolders.clear();
                for (String[] row : rows) {
                    PhotoModel model = new PhotoModel(row[0]);
                    allPhotos.add(model);
                    if (!photoMap.containsKey(row[1])) {
                        photoMap.put(row[1], new ArrayList<PhotoModel>());
                        sortedFolders.add(row[1]);
                    }
                    photoMap.get(row[1]).add(model);
                }
                Collections.sort(sortedFolders);
                displayedPhotos.clear();
                displayedPhotos.addAll(photoMap.containsKey(currentFolder) ? photoMap.get(currentFolder) : allPhotos);
                listener.onPhotosChanged(sortedFolders);
            }
        }.execute();
    }

    /** Empties the gallery lists and goes back to "all"; items stays for the result intent. */
    public static void clear() {
        displayedPhotos.clear();
        allPhotos.clear();
        photoMap.clear();
        sortedFolders.clear();
        currentFolder = null;
    }
}
