/*
 * Builds two horizontal sticker lists in the inflated layout: a group-mode adapter on sub_list and
 * a sticker-mode adapter on main_list, with this fragment listening to both. A main-item selection
 * resets the sub list to its start and marks the chosen group in the sub adapter. A sub-item
 * selection passes the group and item ids to the StickerListener, if one is set. The main-item
 * callback uses the sub list and adapter that onViewCreated creates, so it must not fire before
 * the view exists.
 */
package com.app.photocollage.editor.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.StickerAdapter;
import com.app.photocollage.listener.StickerClickListener;
import com.app.photocollage.listener.StickerScrollListener;
import com.app.photocollage.fragment.BaseFragment;

public class StickerFragment extends BaseFragment
        implements StickerClickListener, StickerScrollListener {
    private RecyclerView mainList;
    private RecyclerView subList;
    private StickerAdapter mainAdapter;
    private StickerAdapter subAdapter;
    private LinearLayoutManager mainLayoutManager;
    private LinearLayoutManager subLayoutManager;
    /**
     * Null until setListener is called; sub-item selections made before that are dropped.
     */
    private StickerListener listener;

    /**
     * Attaches an empty arguments bundle, so getArguments() on this fragment returns a bundle
     * rather than null.
     */
    public static StickerFragment newInstance() {

        StickerFragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //sub sticker
        subList = (RecyclerView) getView().findViewById(R.id.sub_list);
        subAdapter = new StickerAdapter(activity, StickerAdapter.MODE_GROUP);
        subAdapter.setSelectListener(this);
        subLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        subList.setLayoutManager(subLayoutManager);
        subList.setAdapter(subAdapter);

        // main sticker
        mainList = (RecyclerView) getView().findViewById(R.id.main_list);
        mainAdapter = new StickerAdapter(activity, StickerAdapter.MODE_STICKER);
        mainAdapter.setClickListener(this);
        mainLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        mainList.setLayoutManager(mainLayoutManager);
        mainList.setAdapter(mainAdapter);

    }


    @Override
    public void onMainItemSelected(int groupId) {
        // A new layout manager with scrollToPosition(0) is installed, so after a group change the
        // sub list starts from its first item instead of keeping the old scroll offset.
        subLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        subLayoutManager.scrollToPosition(0);
        subList.setLayoutManager(subLayoutManager);
        subAdapter.setSelectedIndex(groupId);
        // Rebinds all rows so the change of selected index is drawn.
        subAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubItemSelected(int groupId, int itemId) {
        if (listener != null) {
            listener.onStickerChosen(groupId, itemId);
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public StickerFragment setListener(StickerListener listener) {
        this.listener = listener;
        return this;
    }

    public interface StickerListener {
        void onStickerChosen(int groupId, int itemId);
    }

}
