/*
 * Holds the asset folder of the patterns and the display size in pixels; both size fields stay
 * zero until readScreenSize is called with an activity.
 */
package com.app.photocollage.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CollageConstants {

    /** Asset folder of the background, frame and border patterns. */
    public static final String PATTERN_FOLDER = "bg/";

    public static int screenWidth;
    public static int screenHeight;

    public static void readScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
