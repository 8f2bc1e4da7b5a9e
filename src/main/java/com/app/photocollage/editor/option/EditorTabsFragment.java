/*
 * Bottom tab bar of the collage editor; it opens one panel at a time in R.id.fl_editor and relays
 * the panels' results upward. Selecting a tab removes the current panel and puts in a new frame,
 * background, ratio or margin fragment, each given this fragment as its listener. The panels'
 * callbacks are passed on to a single EditorTabsListener set by the host. Panels also reach back
 * through getTabsFragment to call onItemSelected, which closes the open panel, and reselecting the
 * tab reopens it. Starting colors come from the arguments, and the static MainFragment.collageType
 * decides whether the margin tab exists.
 */
package com.app.photocollage.editor.option;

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
import com.app.photocollage.screens.MainFragment;
import com.lib.collageview.CollageView;
import com.lib.collageview.helpers.CollageLog;

public class EditorTabsFragment extends BaseFragment
        implements TabLayout.OnTabSelectedListener,
        EditorFragment.SelectionListener,
        BackgroundFragment.BackgroundListener,
        FrameFragment.FrameListener,
        MarginEditorFragment.MarginListener,
        RatioEditorFragment.RatioListener {

    private TabLayout tabLayout;
    /**
     * Tab icons in tab order. The index of each entry is its tab position and must match the TAB_
     * constants below, and selectedTabIcons holds the highlighted icon at the same index.
     */
    private int[] tabIcons =
            {
                    R.drawable.ic_frame,
                    R.drawable.ic_btn_bg,
                    R.drawable.ic_btn_ratio,
                    R.drawable.ic_btn_margin
            };

    private int[] selectedTabIcons =
            {
                    R.drawable.ic_frame_blue,
                    R.drawable.ic_btn_bg_blue,
                    R.drawable.ic_btn_ratio_blue,
                    R.drawable.ic_btn_margin_blue
            };
    /**
     * Positions of the tabs as added in onViewCreated; onTabSelected and onTabReselected switch on
     * them.
     */
    public static final int TAB_FRAME = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_RATIO = 2;
    public static final int TAB_MARGIN = 3;
    private EditorTabsListener listener;
    /**
     * Passed to each new FrameFragment; readFrameColor replaces it when arguments exist.
     */
    private int frameColor = CollageView.NO_COLOR;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before the tabs are added. TabLayout selects and reports the first tab added to an
        // empty layout, and the listener registered next turns that into a FrameFragment built
        // from frameColor.
        readFrameColor();
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_editor);
        tabLayout.addOnTabSelectedListener(this);
        // collage type 19 has no margin tab
        if (MainFragment.collageType == 19) {
            // Both arrays must keep the same length. It sets the number of tabs created and the
            // range updateTabIcons walks: 3 here, otherwise 4.
            tabIcons = new int[]{
                    R.drawable.ic_frame,
                    R.drawable.ic_btn_bg,
                    R.drawable.ic_btn_ratio
            };

            selectedTabIcons = new int[]{
                    R.drawable.ic_frame_blue,
                    R.drawable.ic_btn_bg_blue,
                    R.drawable.ic_btn_ratio_blue
            };
        }

        // Each tab gets only the icon view from custom_tab as its custom view, which
        // updateTabIcons later switches between the two icon sets.
        for (int tabsIndex = 0; tabsIndex < tabIcons.length; tabsIndex++) {
            View tabView = activity.getLayoutInflater().inflate(R.layout.custom_tab, null);
            View tabIcon = tabView.findViewById(R.id.icon_tab);
            tabIcon.setBackgroundResource(tabIcons[tabsIndex]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon));
        }
    }

    /**
     * Copies EXTRA_COLOR_FRAME_COLLAGEVIEW into frameColor. Without arguments the initial NO_COLOR
     * remains; with arguments but no key, getInt writes 0.
     */
    private void readFrameColor() {

        if (getArguments() != null) {

            this.frameColor = getArguments().getInt("EXTRA_COLOR_FRAME_COLLAGEVIEW");

            CollageLog.log("frameColorCode="+frameColor);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        CollageLog.log("onTabSelectedEditor", "onTabSelected: " + tab.getPosition());

        // Cleared first, so a tab with nothing to show, such as background without arguments,
        // leaves the container empty instead of showing the previous panel.
        removeCurrentFragment();

        switch (tab.getPosition()) {
            case TAB_BACKGROUND:
                if (getArguments() != null) {
                    // The background color arrives under COLOR_2 and is handed on under COLOR_1,
                    // the key BackgroundFragment reads. A missing key gives 0.
                    int prevBgColor = getArguments().getInt("EXTRA_BG_COLLAGEVIEW_COLOR_2");
                    // The panel builds its list and picker only when it has arguments, so the
                    // Bundle is set before the transaction commits.
                    BackgroundFragment backgroundFragment = new BackgroundFragment().setListener((BackgroundFragment.BackgroundListener) this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_BG_COLLAGEVIEW_COLOR_1", prevBgColor);
                    backgroundFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, backgroundFragment).commit();
                }
                break;
            case TAB_FRAME:

                // The frame panel is created on every call, with or without arguments. It carries
                // frameColor, which is NO_COLOR, 0 or the passed color depending on
                // readFrameColor.
                FrameFragment frameFragment = new FrameFragment().setListener((FrameFragment.FrameListener) this);
                Bundle bundle = new Bundle();
                bundle.putInt("EXTRA_COLOR_FRAME_COLLAGEVIEW", frameColor);
                frameFragment.setArguments(bundle);
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.fl_editor, frameFragment, FrameFragment.class.getSimpleName()).commit();
                break;
            case TAB_RATIO:
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.fl_editor, RatioEditorFragment.newInstance().setListener((RatioEditorFragment.RatioListener) this)).commit();
                break;
            case TAB_MARGIN:
                activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                        .replace(R.id.fl_editor, MarginEditorFragment.newInstance().setListener((MarginEditorFragment.MarginListener) this)).commit();
                break;
            default:
                break;
        }

        // Runs for every position, even when no panel was opened, so the highlight always follows
        // the selected tab.
        updateTabIcons(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Acts only when fl_editor is empty, for example after a panel's expand button went through
     * onItemSelected. It then rebuilds the same panel as onTabSelected does, without removing
     * anything or changing the icons.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_editor);
        Log.i("onTabSelectedEditor", "onTabReselected: " + tab.getPosition() + " " + currentFragment);
        if (currentFragment == null) {

            switch (tab.getPosition()) {
                case TAB_BACKGROUND:
                    if (getArguments() != null) {
                        int prevBgColor = getArguments().getInt("EXTRA_BG_COLLAGEVIEW_COLOR_2");
                        BackgroundFragment backgroundFragment = new BackgroundFragment().setListener((BackgroundFragment.BackgroundListener) this);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_BG_COLLAGEVIEW_COLOR_1", prevBgColor);
                        backgroundFragment.setArguments(bundle);
                        activity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                                .replace(R.id.fl_editor, backgroundFragment).commit();
                    }
                    break;
                case TAB_FRAME:

                    FrameFragment frameFragment = new FrameFragment().setListener((FrameFragment.FrameListener) this);
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXTRA_COLOR_FRAME_COLLAGEVIEW", frameColor);
                    frameFragment.setArguments(bundle);
                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, frameFragment, FrameFragment.class.getSimpleName()).commit();

                    break;
                case TAB_RATIO:
                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, RatioEditorFragment.newInstance().setListener((RatioEditorFragment.RatioListener) this), RatioEditorFragment.class.getSimpleName()).commit();
                    break;
                case TAB_MARGIN:
                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.no_anim, R.anim.slide_in_up, R.anim.slide_down)
                            .replace(R.id.fl_editor, MarginEditorFragment.newInstance().setListener((MarginEditorFragment.MarginListener) this), MarginEditorFragment.class.getSimpleName()).commit();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Called by panels through their SelectionListener. The tab type is ignored and the open panel
     * is removed while the tab stays selected, so reselecting the tab reopens the panel.
     */
    @Override
    public void onItemSelected(int type) {

        removeCurrentFragment();
    }

    /**
     * Does nothing when the container is empty. commit is asynchronous, so the removal takes
     * effect when the transaction runs.
     */
    public void removeCurrentFragment() {
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_editor);
        if (currentFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
    }

    /**
     * Walks positions 0 up to tabIcons.length, so both icon arrays must be at least that long, and
     * tabs missing from the layout are skipped. Example: with four tabs and position 2, tab 2 gets
     * ic_btn_ratio_blue and tabs 0, 1 and 3 get their plain icons.
     */
    public void updateTabIcons(int tabSelectedPosition) {
        int tabsLength = tabIcons.length;

        for (int index = 0; index < tabsLength; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);

            if (tab != null) {
                if (tabSelectedPosition == index) {
                    tab.getCustomView().setBackgroundResource(selectedTabIcons[index]);
                } else {
                    tab.getCustomView().setBackgroundResource(tabIcons[index]);
                }
            }
        }
    }

    /**
     * Relays panel callbacks to the EditorTabsListener.
     */
    @Override
    public void onBackgroundColorChanged(int value) {
        if (listener != null) {
            listener.onBackgroundColorChanged(value);
        }
    }

    /**
     * A background choice is forwarded as onBackgroundPatternSelected.
     */
    @Override
    public void onBackgroundSelected(String value) {
        if (listener != null) {
            listener.onBackgroundPatternSelected(value);
        }
    }

    /**
     * Returns this for chaining; until it is called, every relay below drops its value.
     */
    public EditorTabsFragment setListener(EditorTabsListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Frame color from the panel's picker, forwarded unchanged.
     */
    @Override
    public void onFrameColorChanged(int value) {
        if (listener != null) {
            listener.onFrameColorChanged(value);
        }
    }

    /**
     * A frame choice is forwarded as onFramePatternSelected.
     */
    @Override
    public void onFrameSelected(String data) {
        if (listener != null)
            listener.onFramePatternSelected(data);
    }

    /**
     * Margin values are forwarded as onMarginChanged with the same three arguments.
     */
    @Override
    public void onMarginChanged(int position, int min, int max) {
        if (listener != null)
            listener.onMarginChanged(position, min, max);
    }

    /**
     * Round values are forwarded as onRoundChanged with the same three arguments.
     */
    @Override
    public void onRoundChanged(int position, int min, int max) {
        if (listener != null)
            listener.onRoundChanged(position, min, max);
    }

    /**
     * Ratio type and value are forwarded as onRatioChanged.
     */
    @Override
    public void onRatioChanged(int ratioType, float ratioValue) {
        if (listener != null)
            listener.onRatioChanged(ratioType, ratioValue);
    }

    /**
     * Implemented by the host of this fragment. Pattern choices arrive as strings and colors as
     * ints, margin and round as a position with its min and max, and ratio as a type with a float
     * value.
     */
    public interface EditorTabsListener {
        void onBackgroundColorChanged(int value);

        void onFramePatternSelected(String value);

        void onFrameColorChanged(int value);

        void onBackgroundPatternSelected(String data);

        void onMarginChanged(int position, int min, int max);

        void onRoundChanged(int position, int min, int max);

        void onRatioChanged(int ratioType, float ratioValue);
    }
}
