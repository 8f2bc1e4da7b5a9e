/*
 * Wires the three start buttons to one click handler, which picks the next screen and a
 * collageType value, then swaps that screen into main_container with slide animations. collageType
 * is a public static field, so other code can read the last chosen type without a reference to
 * this fragment, and it keeps its value across instances.
 */
package com.app.photocollage.screens;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.collage.CollageFragment;
import com.app.photocollage.fragment.BaseFragment;
import com.lib.collageview.CollageView;

/**
 * The start menu shown once the templates are loaded. Each button sets collageType (17 photo
 * collage, 18 magazine, 19 text collage) and replaces main_container with that screen; back
 * here is handled by MainActivity.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    public static int collageType;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_photo_collage).setOnClickListener(this);
        view.findViewById(R.id.btn_magazine_collage).setOnClickListener(this);
        view.findViewById(R.id.btn_text_collage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        // Only the text collage gets a tag, so a lookup by CollageFragment's simple name finds it;
        // the other screens are added untagged.
        String tag = null;
        switch (v.getId()) {
            case R.id.btn_photo_collage:
                collageType = 17;
                fragment = HomeFragment.newInstance();
                break;
            case R.id.btn_magazine_collage:
                collageType = 18;
                fragment = MagazineHomeFragment.newInstance();
                break;
            case R.id.btn_text_collage:
                // The text collage skips template choice: CollageFragment is built directly, with
                // only the collage type in its arguments.
                collageType = CollageView.TYPE_TEXT_COLLAGE;
                fragment = new CollageFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("EXTRA_COLLAGE_TYPE", CollageView.TYPE_TEXT_COLLAGE);
                fragment.setArguments(arguments);
                tag = CollageFragment.class.getSimpleName();
                break;
            default:
                // An unknown id returns before any transaction and leaves the current screen in
                // place.
                return;
        }
        // There is no addToBackStack here, so the menu is replaced rather than stacked.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.main_container, fragment, tag)
                .commit();
    }
}
