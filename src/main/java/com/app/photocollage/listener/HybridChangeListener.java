package com.app.photocollage.listener;

/**
 * A background pattern (file name under bg/) was tapped.
 */
public interface HybridChangeListener {
    void onHybridBackgroundClicked(String path);
}
