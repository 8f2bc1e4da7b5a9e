/*
 * Gives every RecyclerView item the same offsets: spacing above and below, and one and a half
 * times spacing on each side.
 */
package com.app.photocollage.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        outRect.bottom = spacing;
        // The cast truncates, so spacing 5 gives side offsets of 7 rather than 7.5.
        outRect.left = (int) (spacing*1.5);
        outRect.right = (int) (spacing*1.5);
        outRect.top = spacing;
    }

}
