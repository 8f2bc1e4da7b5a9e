/*
 * Callback interface that hands a single Bitmap result to its implementer.
 */
package dallavan.hoavt.photoproject.lib_textcollage.listener;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmap(Bitmap bmap);
}
