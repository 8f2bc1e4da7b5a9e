package com.app.photocollage.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fonts the app keeps on the device, in one folder of the external storage.
 */
public class FontRepository {

    private static final String FONT_FOLDER = "/PhotoCollage/Fonts";

    public static class DownloadedFont {
        public String name;
        public String path;
    }

    /** One entry per .ttf or .otf file of the folder; empty when the folder is absent. */
    public static List<DownloadedFont> getDownloadedFonts() {
        List<DownloadedFont> fonts = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + FONT_FOLDER).listFiles();
        if (files == null) {
            return fonts;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                DownloadedFont font = new DownloadedFont();
                font.name = name.substring(0, name.length() - 4);
                font.path = file.getAbsolutePath();
                fonts.add(font);
            }
        }
        return fonts;
    }
}
