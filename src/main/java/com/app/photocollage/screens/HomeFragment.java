/*
 * Home screen with three tabs of frame lists in a ViewPager, toolbar buttons and an ad. onAttach
 * requires the host to implement HomeCallback, and the navigation and info buttons call into it.
 * onDetach clears that reference, so the click handlers check it for null. Each tab gets a custom
 * view and an icon when the view is built, and onTabSelected swaps icons from then on. The folder
 * button shows an ad and then pushes StudioFragment onto the back stack.
 */
package com.app.photocollage.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.data.AppCache;
import com.app.photocollage.listener.HomeCallback;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.studio.StudioFragment;
import com.app.photocollage.util.AdHelper;
import com.lib.collageview.helpers.CollageLog;

public class HomeFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Null until onAttach and null again after onDetach. The click handlers check it before use.
     */
    private HomeCallback listener = null;
    public static int selectedTab = -1;


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        // The child fragment manager keeps the page fragments owned by this fragment instead of
        // the activity.
        HomeTabPagerAdapter adapter = new HomeTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page, so getTabAt below finds tabs at positions 0 to count-1.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // The loop bound is the adapter count, so both icon arrays need at least that many
        // entries. With count 3, tab 0 gets ic_btn_shape_blue, and tabs 1 and 2 get ic_btn_square
        // and ic_btn_circle.
        for (int i = 0; i < HomeTabPagerAdapter.count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.item_home_tab);
            }
            // Page 0 is the one the pager shows first, so its tab starts with the selected icon.
            if (i == 0) {
                tab.setIcon(HomeTabPagerAdapter.selectedIcons[i]);
            } else {
                tab.setIcon(HomeTabPagerAdapter.unselectedIcons[i]);
            }
        }

        getView().findViewById(R.id.btn_folder).setOnClickListener(this);
        getView().findViewById(R.id.btn_info).setOnClickListener(this);
        getView().findViewById(R.id.btn_navi).setOnClickListener(this);
        getView().findViewById(R.id.btn_back).setOnClickListener(this);

        AdHelper.loadAd(activity, view.findViewById(R.id.adParent));

        // Empties the shared AppCache.items list, if one exists, every time this home view is
        // built.
        if (AppCache.items != null) {
            AppCache.items.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement HomeCallback. Any other host fails here at attach time
        // with a RuntimeException, not later on a button click.
        if (context instanceof HomeCallback) {
            listener = (HomeCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * All members are static, so every instance shares one count and one pair of icon arrays. Both
     * arrays are indexed by tab position.
     */
    private static class HomeTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Drives both getCount and the icon setup loop in onViewCreated.
         */
        private static int count = 3;
        private static int[] unselectedIcons = {R.drawable.ic_btn_shape, R.drawable.ic_btn_square, R.drawable.ic_btn_circle};
        private static int[] selectedIcons = {R.drawable.ic_btn_shape_blue, R.drawable.ic_btn_square_blue, R.drawable.ic_btn_circle_blue};
        private Fragment current = null;

        public HomeTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for that page yet. The
            // second argument is the position offset by 258, so positions 0, 1 and 2 give 258, 259
            // and 260.
            current = FrameListFragment.newInstance(17, position + 258);
            return current;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    /**
     * Gives tab position the selected icon and every other tab the unselected one. The loop runs
     * over the icon array length.
     */
    private void selectTabIcon(int position) {
        for (int i = 0; i < HomeTabPagerAdapter.unselectedIcons.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (position == i) {
                    tab.setIcon(HomeTabPagerAdapter.selectedIcons[i]);
                } else {
                    tab.setIcon(HomeTabPagerAdapter.unselectedIcons[i]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;

            case R.id.btn_navi:
                if (listener != null) {
                    listener.openNavigation();
                }
                break;
            case R.id.btn_folder:
                // The ad is shown before the transaction. The back-stack entry means Back returns
                // to this home screen.
                AdHelper.showAd(activity);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_container, StudioFragment.newInstance())
                        .addToBackStack(StudioFragment.class.getSimpleName())
                        .commit();
                break;
            case R.id.btn_info:
                if (listener != null) {
                    listener.openInfo();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // selectTabIcon resets every tab, so onTabUnselected needs no work of its own.
        CollageLog.log("onTabSelectedEditor","onTabSelected: aasasa "+tab.getPosition());
        selectTabIcon(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



}
