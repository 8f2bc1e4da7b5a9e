/*
 * Single-method callback that receives a colour value as an int.
 */
package com.app.photocollage.listener;

public interface ColorListener {
    void onColorChanged(int color);
}
