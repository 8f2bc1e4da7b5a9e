package com.app.photocollage.util;

import java.util.ArrayList;

/**
 * Names of the patterns shipped under assets/bg/. Entry 0, ic_bag_0.png, is the plain "none" one.
 */
public class TemplateStore {

    private static final int PATTERN_COUNT = 6;

    public static ArrayList<String> patternNames = new ArrayList<>();

    public static void load() {
        patternNames.clear();
        for (int i = 0; i < PATTERN_COUNT; i++) {
            patternNames.add("ic_bag_" + i + ".png");
        }
    }

    public static void release() {
        patternNames.clear();
    }
}
