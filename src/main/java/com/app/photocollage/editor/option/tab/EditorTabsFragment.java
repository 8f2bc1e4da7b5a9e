/*
 * Runs the blur editor: a TabLayout whose selected tab decides which panel, RadiusBlurFragment or
 * ColorBlurFragment, fills the activity's fl_editor container. It registers itself as each panel's
 * listener and passes radius and color changes to its own EditorListener. When a panel's expand
 * icon is tapped, onItemSelected removes that panel; reselecting the same tab while the container
 * is empty brings a new one back. updateTabIcons swaps each tab's icon between the normal and
 * selected arrays.
 */
package com.app.photocollage.editor.option.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.editor.option.EditorFragment;
import com.lib.collageview.helpers.CollageLog;

public class EditorTabsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener,
        EditorFragment.SelectionListener,
        ColorBlurFragment.ColorListener,
        RadiusBlurFragment.RadiusListener {

    /**
     * These codes serve both as tab positions in the switches and as the values the panels report
     * from their expand icons.
     */
    public static final int TAB_RADIUS = 0;
    public static final int TAB_COLOR = 1;

    private TabLayout tabLayout;

    private EditorListener listener;

    /**
     * One tab is added per entry here, and selectedIcons is read with the same indexes, so both
     * arrays must stay the same length and in the same order.
     */
    private int[] normalIcons = new int[]{
            R.drawable.ic_btn_ratio,
    };

    private int[] selectedIcons = new int[]{
            R.drawable.ic_btn_ratio_blue,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.app.collage.photoframe.R.layout.fragment_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkArguments();

        // The selection listener is added before any tab exists, so selecting the first tab, which
        // TabLayout does when a tab is added to an empty layout, already reaches onTabSelected.
        tabLayout = (TabLayout) view.findViewById(com.app.collage.photoframe.R.id.tab_layout_editor);
        tabLayout.addOnTabSelectedListener(this);

        for (int index = 0; index < normalIcons.length; index++) {
            // Only the icon view inside the inflated custom_tab layout becomes the tab's custom
            // view; updateTabIcons later changes its background.
            View customTab = activity.getLayoutInflater().inflate(com.app.collage.photoframe.R.layout.custom_tab, null);
            View tabIcon = customTab.findViewById(com.app.collage.photoframe.R.id.icon_tab);
            tabIcon.setBackgroundResource(normalIcons[index]);

            tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon));
        }
    }

    private void checkArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        CollageLog.log("onTabSelectedEditor", "onTabSelected: " + tab.getPosition());

        // Whatever fills fl_editor is removed in its own transaction before the new panel is
        // added.
        removeCurrentFragment();
        switch (tab.getPosition()) {
            case TAB_RADIUS:
                // The panel goes into the activity's fragment manager, not a child manager,
                // because fl_editor belongs to the activity's layout.
                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_up, R.anim.no_anim,
                                R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.fl_editor, RadiusBlurFragment.newInstance().setListener((RadiusBlurFragment.RadiusListener) EditorTabsFragment.this))
                        .commit();
                break;

            case TAB_COLOR:
                // ColorBlurFragment has no newInstance, so its empty arguments Bundle is set here.
                Fragment colorFragment = new ColorBlurFragment().setListener((ColorBlurFragment.ColorListener) EditorTabsFragment.this);
                colorFragment.setArguments(new Bundle());
                activity.getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.slide_in_up, R.anim.no_anim,
                                R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.fl_editor, colorFragment)
                        .commit();
                break;

        }
        // The icons are updated on every selection, including for positions the switch does not
        // handle.
        updateTabIcons(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A reselected tab only gets a new panel when fl_editor is empty, for example after
        // onItemSelected removed it, so tapping the active tab while its panel is showing changes
        // nothing.
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_editor);
        Log.i("onTabSelectedEditor", "onTabReselected: " + tab.getPosition() + " " + currentFragment);
        if (currentFragment == null) {
            switch (tab.getPosition()) {
                case TAB_RADIUS:
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    R.anim.slide_in_up, R.anim.no_anim,
                                    R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, RadiusBlurFragment.newInstance().setListener((RadiusBlurFragment.RadiusListener) EditorTabsFragment.this))
                            .commit();
                    break;

                case TAB_COLOR:
                    Fragment colorFragment = new ColorBlurFragment().setListener((ColorBlurFragment.ColorListener) EditorTabsFragment.this);
                    colorFragment.setArguments(new Bundle());
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    R.anim.slide_in_up, R.anim.no_anim,
                                    R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, colorFragment)
                            .commit();
                    break;
            }
        }
    }

    /**
     * For example, with position 0 the tab at index 0 gets selectedIcons[0] and every other tab
     * gets its normal icon; a position matching no tab leaves every tab normal.
     */
    public void updateTabIcons(int position) {
        for (int index = 0, total = normalIcons.length; index < total; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                if (position == index) {
                    tab.getCustomView().setBackgroundResource(selectedIcons[index]);
                } else {
                    tab.getCustomView().setBackgroundResource(normalIcons[index]);
                }
            }
        }
    }

    public EditorTabsFragment setListener(EditorListener listener) {
        this.listener = listener;
        return this;
    }

    /***
     * Event listener of ColorBlurFragment
     */
    @Override
    public void onColorChanged(int color) {
        if (this.listener != null) {
            this.listener.onBlurColorChanged(color);
        }
    }

    /***
     * Event listener of RadiusBlurFragment
     */
    @Override
    public void onRadiusChanged(int position, int min, int max) {
        // Passes the value and range through unchanged, so the receiver can scale the value
        // against min and max itself.
        if (this.listener != null) {
            this.listener.onBlurRadiusChanged(position, min, max);
        }
    }

    /***
     * Expand event of the child fragments
     */
    @Override
    public void onItemSelected(int tappedPosition) {
        // The tapped code is ignored; any expand tap just closes the panel that is showing.
        removeCurrentFragment();
    }

    public void removeCurrentFragment() {
        // A null result means no panel is showing, and then nothing is committed.
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_editor);
        if (currentFragment != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(currentFragment).commit();
        }
    }

    /***
     * Receives the changes made in the tabs
     */
    public interface EditorListener {
        void onBlurColorChanged(int color);

        void onBlurRadiusChanged(int position, int min, int max);
    }
}
