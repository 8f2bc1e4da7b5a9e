package com.app.photocollage.listener;

/**
 * A background pattern (file name under bg/) was tapped.
 */
public interface BackgroundEditorListener {
    void onBackgroundSelected(String name);
}
