package com.app.photocollage.listener;

/**
 * A ratio row was tapped; position starts at 1.
 */
public interface OnRatioSelectedListener {
    void onRatioSelected(int position);
}
