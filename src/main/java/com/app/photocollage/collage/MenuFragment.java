/*
 * Shows the collage bottom menu and sends every button click to one listener supplied by the
 * caller. The factories store the collage type in the arguments Bundle. onViewCreated reads it to
 * choose between the template and sticker buttons or the two background buttons. It then looks at
 * the fragment in R.id.main_container to decide whether the edit button appears. The listener
 * lives only in a field, so it has to be given through a factory before the view is created; the
 * class itself takes no action when a button is pressed.
 */
package com.app.photocollage.collage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.editor.option.EditorFragment;
import com.app.photocollage.editor.text.TextEventFragment;
import com.app.photocollage.editor.text.TextFontFragment;
import com.app.photocollage.editor.text.TextSizeFragment;
import com.app.photocollage.editor.text.TextTintFragment;
import com.lib.collageview.CollageView;

public class MenuFragment extends BaseFragment {

    /**
     * Shared by all buttons, so the listener tells them apart by view id. It is null when the
     * fragment was built without a factory, and then the buttons get no click handling.
     */
    View.OnClickListener clickListener = null;

    public static MenuFragment newInstance(int collageType, View.OnClickListener listener) {
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_COLLAGE_TYPE", collageType);
        fragment.setArguments(bundle);
        fragment.clickListener = listener;
        return fragment;
    }

    /**
     * Writes EXTRA_COLLAGE_TYPE into the caller's own Bundle and uses that same Bundle as the
     * arguments. Extra keys such as EXTRA_EDITORING_VIEW_STATE therefore travel with it, and the
     * caller's Bundle is changed in place.
     */
    public static MenuFragment newInstance(int collageType, Bundle bundle, View.OnClickListener listener) {
        MenuFragment fragment = new MenuFragment();
        bundle.putInt("EXTRA_COLLAGE_TYPE", collageType);
        fragment.setArguments(bundle);
        fragment.clickListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays -1 when there are no arguments. In that case the template, sticker and background
        // buttons keep the visibility the layout declares, and -1 never matches 18 below.
        int collageType = -1;
        if (getArguments() != null) {
            if (getArguments().getBoolean("EXTRA_EDITORING_VIEW_STATE", false)) {
                Fragment collageFragment = activity.getSupportFragmentManager()
                        .findFragmentById(R.id.main_container);
                if (collageFragment != null && collageFragment instanceof EditorFragment) {
                    ((EditorFragment) collageFragment).getTabsFragment();
                }
            }
            // getInt without a default yields 0 when the key is absent.
            collageType = getArguments().getInt("EXTRA_COLLAGE_TYPE");
            // collage type 19 shows the background buttons instead of template and sticker
            if (collageType == CollageView.TYPE_TEXT_COLLAGE) {
                view.findViewById(R.id.btn_template).setVisibility(View.GONE);
                view.findViewById(R.id.btn_sticker).setVisibility(View.GONE);
                view.findViewById(R.id.btn_bg_gallery).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_bg_editor).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.btn_template).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_sticker).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_bg_gallery).setVisibility(View.GONE);
                view.findViewById(R.id.btn_bg_editor).setVisibility(View.GONE);
            }
        }
        view.findViewById(R.id.btn_template).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_text).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_sticker).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_bg_gallery).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_bg_editor).setOnClickListener(clickListener);

        // There are three outcomes for the edit button: an EditorFragment in the main container,
        // one of the four text screens, or anything else. The last case includes an empty
        // container and always shows the button. A click handler is attached only where the button
        // is made visible.
        Fragment collageFragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_container);

        if (collageFragment != null && collageFragment instanceof EditorFragment) {

            // edit menu type 8466 has no edit button
            if (((EditorFragment) collageFragment).getEditMenuFragment() == null ||
                    ((EditorFragment) collageFragment).getEditMenuFragment().getMenuType() != 8466) {
                view.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_edit).setOnClickListener(clickListener);
            } else {
                view.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            }
        } else if (collageFragment != null && (collageFragment instanceof TextFontFragment ||
                collageFragment instanceof TextTintFragment || collageFragment instanceof TextSizeFragment || collageFragment instanceof TextEventFragment)) {

            // collage type 18 has no edit button while a text screen is open
            if (collageType == 18) {
                view.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_edit).setOnClickListener(clickListener);
            }
        } else {
            view.findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_edit).setOnClickListener(clickListener);
        }
    }
}
