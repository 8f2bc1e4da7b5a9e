/*
 * Builds a picker configuration with fixed check and delete icons and fixed colours, then opens
 * the gallery with it. multiSelect chooses between one pick and several. Every call uses the same
 * request code, so each result reaches the callback under that code.
 */
package dallavan.hoavt.photoproject.lib_textcollage.utils.gallery;

import android.app.Activity;

import cn.finalteam.galleryfinal.GalleryConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.R;

/**
 * Opens the photo picker; the picked photos (at least one) or a message reach the callback.
 */
public class GalleryPicker {
    /**
     * The callback receives this value as its requestCode.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;
    private static final int COLOR_SELECTED = 0xFF303F9F;
    private static final int COLOR_NORMAL = 0x66000000;

    public static void open(Activity activity, boolean multiSelect, GalleryFinal.OnHandlerResultCallback callback) {
        GalleryConfig config = new GalleryConfig(multiSelect, new ImageLoader(), 0, R.drawable.ic_gf_check, R.drawable.ic_gf_delete,
                COLOR_SELECTED, COLOR_NORMAL);
        GalleryFinal.openGallery(activity, REQUEST_CODE_GALLERY, config, callback);
    }
}
