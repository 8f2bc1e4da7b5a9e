/*
 * Thin wrappers over Log.d at debug level, using either a fixed default tag or a given one.
 */
package com.app.photocollage.util;

import android.util.Log;

public class AppLog {

    private static final String TAG = "PhotoCollage";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
