/*
 * Frame panel of the editor tabs: a horizontal list of frames plus a color picker child fragment,
 * shown inside R.id.fl_editor. Choices from the list and the picker go to the FrameListener,
 * normally the EditorTabsFragment. The expand button goes to the SelectionListener, which closes
 * the panel. Unlike the background panel, the list is built whenever a view exists; only the
 * picker depends on arguments.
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
import com.app.photocollage.adapter.FrameAdapter;
import com.app.photocollage.adapter.PatternAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.listener.FrameEditorListener;
import com.lib.collageview.helpers.CollageLog;

import colorpicker.lib.view.ColorPicker;
import colorpicker.lib.view.ColorPickerListener;

public class FrameFragment extends EditorFragment implements ColorPickerListener,
        PatternAdapter.PatternListener, FrameEditorListener {

    private RecyclerView recyclerView;
    private FrameAdapter adapter;
    private static final String TAG = FrameFragment.class.getSimpleName();
    /**
     * Receives frame choices and colors; distinct from the SelectionListener kept by
     * EditorFragment.
     */
    private FrameListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_frame_editor, null, false);
        CollageLog.log("TABBORDER ");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CollageLog.log(TAG, "1 view=" + view);
        if (view != null) {
            setupRecyclerView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // consumes clicks so they don't reach the views underneath
                }
            });
        }
    }

    public void setupRecyclerView() {

        // The cast picks EditorFragment's setListener, because EditorTabsFragment implements both
        // SelectionListener and FrameListener and the bare call would be ambiguous. When the
        // bottom menu is not an EditorTabsFragment this sets null, and the expand button does
        // nothing.
        setListener((SelectionListener) getTabsFragment());

        adapter = new FrameAdapter(activity);

        adapter.setListener(this);


        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);


        recyclerView = (RecyclerView) getView().findViewById(R.id.listFramePattern);
        recyclerView.addItemDecoration(new SpacingDecoration(2));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    // EditorTabsFragment.onItemSelected removes whatever is in fl_editor, which
                    // closes this panel.
                    getListener().onItemSelected(EditorTabsFragment.TAB_FRAME);
                }
            }
        });

        if (getArguments() != null) {
            // EditorTabsFragment fills this from its frameColor, so it is NO_COLOR, 0 or the
            // passed color. The picker receives it as its previous border color.
            int frameColor = getArguments().getInt("EXTRA_COLOR_FRAME_COLLAGEVIEW");
            ColorPicker colorPicker = new ColorPicker().setListener(this);
            Bundle args = new Bundle();
            args.putInt("EXTRA_PREV_BORDER_COLOR", frameColor);
            args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", true);
            colorPicker.setArguments(args);
            // Added through the child fragment manager, so the picker's lifecycle is tied to this
            // panel.
            getChildFragmentManager().beginTransaction().replace(R.id.container_color_picker, colorPicker).commit();
        }
    }

    /**
     * The tabs fragment forwards this as onFramePatternSelected.
     */
    @Override
    public void onFrameSelected(String data) {
        if (listener != null) {
            listener.onFrameSelected(data);
        }
    }

    /**
     * Both picker callbacks go to onFrameColorChanged, which the tabs fragment forwards unchanged.
     */
    @Override
    public void onColorSelected(int value) {

        if (listener != null) {
            listener.onFrameColorChanged(value);
        }
    }

    /**
     * Implemented by EditorTabsFragment, which passes both calls on to its EditorTabsListener.
     */
    public interface FrameListener {
        void onFrameSelected(String value);

        void onFrameColorChanged(int value);
    }

    @Override
    public void onColorChanged(int value) {

        if (listener != null) {
            listener.onFrameColorChanged(value);
        }
    }

    /**
     * Returns this so it can be chained on construction.
     */
    public FrameFragment setListener(FrameListener clickListener) {
        listener = clickListener;
        return this;
    }
}
