package com.app.photocollage.listener;

/**
 * A frame pattern (file name under bg/) was tapped.
 */
public interface FrameEditorListener {
    void onFrameSelected(String name);
}
