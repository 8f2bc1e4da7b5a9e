package com.app.photocollage.fragment.collage.editor.menu;

import com.app.photocollage.fragment.BaseFragment;

/**
 * Edit menu of a collage; its type (8466 for magazines) comes from the arguments.
 */
public class EditMenuFragment extends BaseFragment {

    public int getMenuType() {
        return getArguments() == null ? -1 : getArguments().getInt("EXTRA_MENU_TYPE", -1);
    }
}
