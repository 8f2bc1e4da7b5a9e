/*
 * Hosts the studio list below a toolbar that switches between a title and a selection bar with a
 * count, select-all, delete and share. onViewCreated loads the banner, wires the buttons, and
 * places a new StudioListFragment into the studio container. It also registers itself as that
 * fragment's selection listener. Selection changes flow from the list fragment into
 * onSelectionChanged, which toggles the bar and writes the mode into GalleryHelper. The bar's
 * actions then work on GalleryHelper's shared selection or go through the list fragment's adapter.
 */
package com.app.photocollage.studio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.MyTextView;
import com.app.photocollage.fragment.BaseFragment;
import com.app.photocollage.util.AdHelper;
import com.app.photocollage.util.GalleryHelper;
import com.lib.collageview.helpers.CollageLog;

/**
 * Studio screen hosting a {@link StudioListFragment} with select-all,
 * delete and share actions for the selected photos.
 */
public class StudioFragment extends BaseFragment implements View.OnClickListener, StudioListFragment.SelectionListener {
    /**
     * A new instance is created on every onViewCreated, and getListFragment exposes it.
     */
    private StudioListFragment listFragment;

    private AppCompatImageView backButton, selectAllButton, deleteButton, shareButton;
    private MyTextView selectCountText, titleText;
    private View optionBar;

    public StudioFragment() {
    }

    public static StudioFragment newInstance() {
        return new StudioFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdHelper.loadBanner(activity, view.findViewById(R.id.adParent));
        optionBar = view.findViewById(R.id.rl_option);
        backButton = (AppCompatImageView) view.findViewById(R.id.btn_back);
        selectAllButton = (AppCompatImageView) view.findViewById(R.id.ivSelectAll);
        deleteButton = (AppCompatImageView) view.findViewById(R.id.ivDelete);
        shareButton = (AppCompatImageView) view.findViewById(R.id.ivShareStudio);
        selectCountText = (MyTextView) view.findViewById(R.id.tvCountSelect);
        titleText = (MyTextView) view.findViewById(R.id.tvStudio);

        backButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        CollageLog.log("StudioListFragmentasasas ");
        listFragment = StudioListFragment.newInstance();
        // The transaction goes through the activity's fragment manager into studio_container,
        // which is the id ItemDetailFragment looks up when deleting. commit only schedules the
        // change; setting the listener on the instance right away does not need the transaction to
        // have run.
        activity.getSupportFragmentManager().beginTransaction().replace(
                R.id.studio_container, listFragment).commit();

        if (listFragment != null) {
            listFragment.setListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                activity.onBackPressed();
                break;

            case R.id.ivSelectAll:
                // Selection is kept in GalleryHelper, so after selecting there the adapter is
                // redrawn and the count is read back from GalleryHelper.
                GalleryHelper.selectAllPhotos();
                listFragment.getAdapter().notifyDataSetChanged();
                selectCountText.setText("" + GalleryHelper.countSelected());
                break;

            case R.id.ivDelete:
                // Confirming and removing the selected photos is left to the adapter.
                listFragment.getAdapter().confirmDelete();
                break;

            case R.id.ivShareStudio:
                // Sharing reads the selection from GalleryHelper, so it needs only the activity.
                GalleryHelper.sharePhotos(activity);
                break;
        }
    }

    @Override
    public void onSelectionChanged(boolean selected, int count) {
        if (count > 0) {
            setSelectionMode(true);
            selectCountText.setText("" + count);
        } else {
            setSelectionMode(false);
        }
    }

    public StudioListFragment getListFragment() {
        return listFragment;
    }

    /**
     * Besides toggling visibility, this copies the mode into GalleryHelper.isSelectionMode: true while
     * selecting, false otherwise.
     */
    public void setSelectionMode(boolean selected) {
        // INVISIBLE, unlike GONE, keeps the hidden views' space, so the toolbar layout does not
        // shift when the mode changes.
        if (selected) {
            optionBar.setVisibility(View.VISIBLE);
            selectCountText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            GalleryHelper.isSelectionMode = true;
        } else {
            optionBar.setVisibility(View.INVISIBLE);
            selectCountText.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.VISIBLE);
            GalleryHelper.isSelectionMode = false;
        }
    }
}
