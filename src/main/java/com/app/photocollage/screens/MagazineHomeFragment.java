/*
 * Home screen without tabs: it embeds a single frame list, the same toolbar buttons and an ad.
 * Like the tabbed home screen, it requires a HomeCallback host in onAttach and drops it in
 * onDetach. The navigation and info buttons call into that callback, the back button goes to the
 * activity, and the folder button shows an ad before pushing StudioFragment onto the back stack.
 */
package com.app.photocollage.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class MagazineHomeFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = MagazineHomeFragment.class.getSimpleName();
    private ViewPager viewPager;
    /**
     * Null before onAttach and after onDetach. The click handlers check it before use.
     */
    private HomeCallback listener = null;

    public static MagazineHomeFragment newInstance() {
        MagazineHomeFragment fragment = new MagazineHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MagazineHomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_magazine, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().findViewById(R.id.btn_folder).setOnClickListener(this);
        getView().findViewById(R.id.btn_info).setOnClickListener(this);
        getView().findViewById(R.id.btn_navi).setOnClickListener(this);
        getView().findViewById(R.id.btn_back).setOnClickListener(this);

        // The frame list is placed into magazine_holder through the activity's fragment manager,
        // not the child one. This transaction is not added to the back stack, and it runs again
        // each time this view is created. The four animations are enter, exit, pop-enter and
        // pop-exit, in that order.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.magazine_holder,
                        FrameListFragment.newInstance(18, 261))
                .commit();

        // Fills the adParent container in this layout.
        AdHelper.loadAd(activity, view.findViewById(R.id.adParent));

        // Empties the shared AppCache.items list, if one exists, each time this view is built.
        if (AppCache.items != null) {
            AppCache.items.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host activity does not implement HomeCallback.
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
                // The ad is shown first. The back-stack entry means Back returns to this screen.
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
}
