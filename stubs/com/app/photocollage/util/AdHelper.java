// Plain stand-in for the ad service (no ad SDK): it hides the ad slot and shows nothing.
package com.app.photocollage.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class AdHelper {

    public static void loadBanner(Context context, View adParent) {
        hide(adParent);
    }

    public static void loadAd(Activity activity, View adParent) {
        hide(adParent);
    }

    public static void showAd(Activity activity) {
    }

    public static void showInterstitial(Activity activity) {
    }

    private static void hide(View adParent) {
        adParent.setVisibility(View.GONE);
    }
}
