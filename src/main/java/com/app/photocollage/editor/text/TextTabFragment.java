/*
 * Base for the text editing tabs: holds an optional ExpandListener, set through a chainable
 * setter, that subclasses call with one of the ALIGN_ constants as the tab index.
 */
package com.app.photocollage.editor.text;

import com.app.photocollage.fragment.BaseFragment;

public class TextTabFragment extends BaseFragment {

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_JUSTIFY = 3;
    protected ExpandListener expandListener;

    public TextTabFragment setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
        return this;
    }

    public interface ExpandListener {
        void onExpand(int tab);
    }
}
