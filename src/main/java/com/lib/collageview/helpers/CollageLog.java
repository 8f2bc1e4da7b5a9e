package com.lib.collageview.helpers;

import android.util.Log;

/**
 * Debug log of the collage library and the app.
 */
public final class CollageLog {
    private static final String TAG = "CollageView";

    private CollageLog() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
