package com.app.photocollage.editor.option;

import android.support.v4.app.Fragment;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;

/**
 * Base for editor panels. Both lookups read whatever fragment is in bottom_menu of this fragment's
 * FragmentManager.
 */
public class EditorFragment extends BaseFragment {

    private SelectionListener listener;

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public EditorTabsFragment getTabsFragment() {
        // Only valid while this fragment is added, since it goes through getFragmentManager().
        // Returns null when bottom_menu holds another type or nothing.
        Fragment fragmentByTag = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return fragmentByTag instanceof EditorTabsFragment ? (EditorTabsFragment) fragmentByTag : null;
    }

    public com.app.photocollage.editor.option.tab.EditorTabsFragment getBlurTabsFragment() {
        Fragment fragmentByTag = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return fragmentByTag instanceof com.app.photocollage.editor.option.tab.EditorTabsFragment ?
                (com.app.photocollage.editor.option.tab.EditorTabsFragment) fragmentByTag : null;
    }

    public com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment getEditMenuFragment() {
        Fragment fragmentByTag = getFragmentManager().findFragmentById(R.id.bottom_menu);
        return fragmentByTag instanceof com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment ?
                (com.app.photocollage.fragment.collage.editor.menu.EditMenuFragment) fragmentByTag : null;
    }

    public interface SelectionListener {
        void onItemSelected(int type);
    }
}
