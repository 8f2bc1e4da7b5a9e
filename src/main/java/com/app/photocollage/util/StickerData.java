package com.app.photocollage.util;

import com.app.photocollage.model.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticker groups shipped under assets/stickers/<group>/<n>.png, n = 0..size-1.
 */
public class StickerData {

    public static final String STICKER_FOLDER = "stickers/";

    /** Number of stickers of each group, as shipped in the assets. */
    private static final int[] GROUP_SIZES = {4, 3, 3};

    /** One entry per group (its first sticker), for the main list. */
    public static ArrayList<Sticker> stickers = new ArrayList<>();
    public static ArrayList<List<Sticker>> stickerGroups = new ArrayList<>();

    public static void buildStickerList() {
        clearStickerList();
        for (int group = 0; group < GROUP_SIZES.length; group++) {
            List<Sticker> items = new ArrayList<>();
            for (int i = 0; i < GROUP_SIZES[group]; i++) {
                items.add(new Sticker(group, i + ".png"));
            }
            stickerGroups.add(items);
            stickers.add(new Sticker(group, "0.png"));
        }
    }

    public static void clearStickerList() {
        stickers.clear();
        stickerGroups.clear();
    }
}
