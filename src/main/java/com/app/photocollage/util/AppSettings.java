package com.app.photocollage.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings of the collage being edited (margin, round, blur radius, text background colour).
 * release clears them, so each collage starts from the sliders' defaults.
 */
public class AppSettings {

    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("collage_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppSettings(context.getApplicationContext());
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void release() {
        if (instance != null) {
            instance.preferences.edit().clear().apply();
            instance = null;
        }
    }
}
