package com.app.photocollage.listener;

import android.support.annotation.ColorInt;

/**
 * A palette colour was tapped.
 */
public interface ColorChangeListener {
    void onColorBackgroundClicked(@ColorInt int color);
}
