package com.app.photocollage.custom.view.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Flips a studio row like a card: on select the photo turns away (0 to 90 degrees) and the select
 * icon turns in (-90 to 0); on unselect the reverse.
 */
public class StudioImageHelper {

    private static final long DURATION = 150L;

    public static void animateSelection(Context context, View selectIcon, View photoImage, boolean selected) {
        final View out = selected ? photoImage : selectIcon;
        final View in = selected ? selectIcon : photoImage;
        in.setRotationY(-90f);
        ObjectAnimator turnOut = ObjectAnimator.ofFloat(out, "rotationY", 0f, 90f).setDuration(DURATION);
        turnOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setAlpha(0f);
                in.setAlpha(1f);
            }
        });
        ObjectAnimator turnIn = ObjectAnimator.ofFloat(in, "rotationY", -90f, 0f).setDuration(DURATION);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(turnOut, turnIn);
        set.start();
    }
}
