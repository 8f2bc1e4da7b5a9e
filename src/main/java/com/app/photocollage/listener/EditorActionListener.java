package com.app.photocollage.listener;

/**
 * The photo tool strip, in the order of its icons; flip and mirror have no icon.
 */
public interface EditorActionListener {
    void onApplyFilter();

    void onReplacePhoto();

    void onDeletePhoto();

    void onChangedPathBorderPhoto();

    void onRotate90Photo();

    void onMoveUpPhoto();

    void onMoveDownPhoto();

    void onMoveLeftPhoto();

    void onMoveRightPhoto();

    void onZoomInPhoto();

    void onZoomOutPhoto();

    void onFlipPhoto();

    void onMirror90Photo();
}
