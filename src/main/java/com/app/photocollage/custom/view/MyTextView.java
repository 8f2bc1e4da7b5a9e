/*
 * A TextView that, on every constructor path, loads a thin display font from the app assets and
 * applies it with the bold style. Each new instance loads the font file again.
 */
package com.app.photocollage.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    /**
     * This calls the four-argument TextView constructor, which exists only from API 21.
     */
    @TargetApi(21)
    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont();
    }

    private void applyCustomFont() {
        Typeface customFont = Typeface.createFromAsset(getResources().getAssets(), "font/SF-UI-Display-Thin.otf");
        // Android applies a synthetic bold when the loaded font has no bold face of its own.
        setTypeface(customFont, Typeface.BOLD);
    }
}
