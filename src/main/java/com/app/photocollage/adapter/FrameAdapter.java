package com.app.photocollage.adapter;

import android.content.Context;

import com.app.photocollage.listener.FrameEditorListener;

/**
 * The frame panel's pattern row: a tap sets the pattern as the frame (the first one clears it).
 */
public class FrameAdapter extends PatternAdapter {

    private FrameEditorListener listener;

    public FrameAdapter(Context context) {
        super(context);
    }

    public FrameAdapter setListener(FrameEditorListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPatternClicked(String name) {
        if (listener != null) {
            listener.onFrameSelected(name);
        }
    }
}
