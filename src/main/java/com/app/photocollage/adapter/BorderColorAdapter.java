package com.app.photocollage.adapter;

import android.content.Context;

/**
 * The photo border panel's pattern row: a tap fills the focused photo's border with the pattern
 * (the first one is plain white).
 */
public class BorderColorAdapter extends PatternAdapter {

    private ColorChangeListener listener;

    public BorderColorAdapter(Context context) {
        super(context);
    }

    public BorderColorAdapter setListener(ColorChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPatternClicked(String name) {
        if (listener != null) {
            listener.onPatternPicked(name);
        }
    }

    public interface ColorChangeListener {
        void onPatternPicked(String name);
    }
}
