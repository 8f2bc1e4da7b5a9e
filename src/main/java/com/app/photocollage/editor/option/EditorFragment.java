/*
 * Base for editor panels. It holds a SelectionListener and looks up the fragment in
 * R.id.bottom_menu of this fragment's manager as one of three menu types. Each lookup returns null
 * unless the fragment found there is of the requested class, so callers must handle null.
 */
package com.app.photocollage.editor.option;

import android.support.v4.app.Fragment;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;

public class EditorFragment extends BaseFragment {

    private SelectionListener listener;

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public EditorTabsFragment getTabsFragment() {
        Fragment menuFragment = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return menuFragment instanceof EditorTabsFragment ? (EditorTabsFragment) menuFragment : null;
    }

    /**
     * Same lookup as getTabsFragment, but for the EditorTabsFragment class in the tab subpackage,
     * which is a different type from the one in this package.
     */
    public com.app.photocollage.editor.option.tab.EditorTabsFragment getBlurTabsFragment() {
        Fragment menuFragment = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return menuFragment instanceof com.app.photocollage.editor.option.tab.EditorTabsFragment ?
                (com.app.photocollage.editor.option.tab.EditorTabsFragment) menuFragment : null;
    }

    public com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment getEditMenuFragment() {
        Fragment menuFragment = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return menuFragment instanceof com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment ?
                (com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment) menuFragment : null;
    }

    public interface SelectionListener {
        void onItemSelected(int type);
    }
}
