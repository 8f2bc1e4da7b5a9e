package com.app.photocollage.listener;

/**
 * A sticker group was tapped in the main list.
 */
public interface StickerClickListener {
    void onMainItemSelected(int groupId);
}
