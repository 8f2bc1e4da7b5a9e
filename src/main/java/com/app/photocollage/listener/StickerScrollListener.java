package com.app.photocollage.listener;

/**
 * A sticker of a group was tapped in the sub list.
 */
public interface StickerScrollListener {
    void onSubItemSelected(int groupId, int itemId);
}
