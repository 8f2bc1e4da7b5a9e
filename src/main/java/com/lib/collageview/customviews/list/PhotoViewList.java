/*
 * A list of PhotoView slots that also holds a selected position, stored as given and never checked
 * against the list size or shifted when items are removed.
 */
package com.lib.collageview.customviews.list;

import com.lib.collageview.customviews.photo.PhotoView;

import java.util.ArrayList;

public class PhotoViewList extends ArrayList<PhotoView> {
    /**
     * Stays -1 until a selection is set.
     */
    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
