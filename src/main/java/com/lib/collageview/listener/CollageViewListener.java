package com.lib.collageview.listener;

import android.net.Uri;

/**
 * Events of the CollageView. Focus codes: 258 sticker, 274 text sticker, 290 photo slot with a
 * picture, 306 empty photo slot, -1 nothing.
 */
public interface CollageViewListener {
    void onFocusedView(int typeView);

    void onSwapPhotos(int fromIdx, int toIdx);

    void onInputTextSticker(int stickerIdx);

    void onOutOfMemory(int photoIdx);

    void openPhotoEditorMenu();

    void onPhotoViewEdited(int photoIdx);

    void onSaveComplete(Uri uri);

    void onSaveFailed();

    void openMenuFragment();

    void onEmptyAction(int actionIdx);

    void onTextAction(int actionIdx);
}
