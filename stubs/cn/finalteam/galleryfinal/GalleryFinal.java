// Stand-in for the photo picker library's entry point (cn.finalteam.galleryfinal.GalleryFinal), part
// of its working replacement: holds the config and callback of the current pick and starts the picker.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    private static GalleryConfig config;
    private static int requestCode;
    private static OnHandlerResultCallback callback;

    public static GalleryConfig getCoreConfig() {
        return config;
    }

    public static GalleryConfig getFunctionConfig() {
        return config;
    }

    public static GalleryConfig getGalleryTheme() {
        return config;
    }

    public static void openGallery(Activity activity, int code, GalleryConfig galleryConfig, OnHandlerResultCallback cb) {
        if (cb == null) {
            return;
        }
        config = galleryConfig;
        requestCode = code;
        callback = cb;
        activity.startActivity(new Intent(activity, PhotoSelectActivity.class));
    }

    /** Hands the picked photos to the callback once. */
    static void deliverPhotos(List<PhotoInfo> photos) {
        OnHandlerResultCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onHandlerSuccess(requestCode, photos);
        }
    }

    /** Hands a message to the callback once, when the pick ends without photos. */
    static void deliverFailure(String msg) {
        OnHandlerResultCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onHandlerFailure(requestCode, msg);
        }
    }
}
