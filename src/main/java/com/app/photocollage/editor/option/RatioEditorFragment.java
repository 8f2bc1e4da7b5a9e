/*
 * Shows a horizontal list of aspect ratios and turns a tapped list position into a ratio value.
 * RatioAdapter calls onRatioSelected with the position, ratioFromIndex maps it to a float, and any
 * non-zero result goes to the RatioListener together with the position. The expand icon reports
 * TAB_RATIO to the SelectionListener taken from getTabsFragment.
 */
package com.app.photocollage.editor.option;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.RatioAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.listener.OnRatioSelectedListener;
import com.lib.collageview.helpers.CollageLog;

public class RatioEditorFragment extends EditorFragment implements OnRatioSelectedListener {
    private static final String TAG = RatioEditorFragment.class.getSimpleName();
    private RecyclerView ratioList;
    private RatioAdapter adapter;

    private RatioListener ratioListener;

    public static RatioEditorFragment newInstance() {
        RatioEditorFragment fragment = new RatioEditorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_ratio_editor, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ratioList = (RecyclerView) view.findViewById(R.id.rv_ratios);
        // Items are laid out in one horizontal row that is not reversed.
        ratioList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ratioList.addItemDecoration(new SpacingDecoration(15));
        // The adapter reports taps back through this fragment's onRatioSelected.
        adapter = new RatioAdapter(activity).setListener(this);
        ratioList.setAdapter(adapter);

        // The cast throws ClassCastException if the object from getTabsFragment does not implement
        // SelectionListener.
        setListener((EditorFragment.SelectionListener) getTabsFragment());
        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onItemSelected(EditorTabsFragment.TAB_RATIO);
                }
            }
        });

        // The empty listener makes the root clickable, so taps on the panel's background do not
        // fall through to views behind it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onRatioSelected(int position) {
        float ratio = ratioFromIndex(position);
        CollageLog.log(TAG, "onRatioChanged=" + ratio);
        // A ratio of exactly 0 comes from position 0 or from a position outside 0 to 9; such taps
        // are logged but never forwarded.
        if (Float.compare(ratio, 0.0f) == 0) return;

        if (ratioListener != null) {
            ratioListener.onRatioChanged(position, ratio);
        }
    }

    /**
     * Each position maps to a fixed quotient, for example position 2 gives 2/3, about 0.667, and
     * position 9 gives 16/9, about 1.778. Positions 1 to 9 form the reciprocal pairs 2/3 and 3/2,
     * 3/4 and 4/3, 4/5 and 5/4, 9/16 and 16/9, plus 1.
     */
    private float ratioFromIndex(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1f / 1f;
            case 2:
                return 2.0f / 3.0f;
            case 3:
                return 3.0f / 2.0f;
            case 4:
                return 3.0f / 4.0f;
            case 5:
                return 4.0f / 3.0f;
            case 6:
                return 4.0f / 5.0f;
            case 7:
                return 5.0f / 4.0f;
            case 8:
                return 9.0f / 16.0f;
            case 9:
                return 16.0f / 9.0f;
        }
        // Any position outside the cases, including negative ones, falls through to 0.
        return 0;
    }

    public RatioEditorFragment setListener(RatioListener listener) {
        this.ratioListener = listener;
        return this;
    }

    public interface RatioListener {
        void onRatioChanged(int position, float ratio);
    }
}
