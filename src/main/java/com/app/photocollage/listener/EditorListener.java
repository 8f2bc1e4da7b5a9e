package com.app.photocollage.listener;

/**
 * The sticker option strip, in the order of its icons: opacity, rotate right, rotate left, move
 * up/down/left/right, and the two zoom icons, which flip.
 */
public interface EditorListener {
    void openOpacityFragment();

    void onRotateStickerRight();

    void onRotateStickerLeft();

    void onMoveStickerUp();

    void onMoveStickerDown();

    void onMoveStickerLeft();

    void onMoveStickerRight();

    void onFlipStickerHorizontal();

    void onFlipStickerVertical();
}
