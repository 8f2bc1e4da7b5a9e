/*
 * Converts dp to pixels using the display density, rounding to the nearest pixel (10 dp at density
 * 2.625 gives 26), and reports the display's pixel size.
 */
package com.app.photocollage.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** {width, height} of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
