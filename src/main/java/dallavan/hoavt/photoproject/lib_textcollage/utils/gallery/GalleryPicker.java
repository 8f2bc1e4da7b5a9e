package dallavan.hoavt.photoproject.lib_textcollage.utils.gallery;

import android.app.Activity;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.d_2;
import cn.finalteam.galleryfinal.e_2;

/**
 * Opens the photo picker; the picked photos (at least one) or a message reach the callback.
 */
public class GalleryPicker {
    private static final int REQUEST_CODE_GALLERY = 1001;
    private static final int COLOR_SELECTED = 0xFF303F9F;
    private static final int COLOR_NORMAL = 0x66000000;

    public static void open(Activity activity, boolean multiSelect, d_2.a_2 callback) {
        c_2 config = new c_2(multiSelect, new e_2(), 0, R.drawable.ic_gf_check, R.drawable.ic_gf_delete,
                COLOR_SELECTED, COLOR_NORMAL);
        d_2.a(activity, REQUEST_CODE_GALLERY, config, callback);
    }
}
