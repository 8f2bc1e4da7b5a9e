package com.app.photocollage.adapter;

import android.content.Context;

import com.app.photocollage.listener.BackgroundEditorListener;

/**
 * The background panel's pattern row: a tap sets the pattern as the collage background.
 */
public class BackgroundAdapter extends PatternAdapter {

    private BackgroundEditorListener listener;

    public BackgroundAdapter(Context context) {
        super(context);
    }

    public BackgroundAdapter setListener(BackgroundEditorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPatternClicked(String name) {
        if (listener != null) {
            listener.onBackgroundSelected(name);
        }
    }
}
