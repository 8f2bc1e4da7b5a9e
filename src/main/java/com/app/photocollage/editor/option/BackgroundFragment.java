/*
 * Background panel of the editor tabs: a horizontal list of backgrounds plus a color picker, shown
 * inside R.id.fl_editor. Choices from the list and the picker go to the BackgroundListener,
 * normally the EditorTabsFragment that created it. The expand button goes to the
 * SelectionListener, which closes the panel. The panel needs arguments carrying
 * EXTRA_BG_COLLAGEVIEW_COLOR_1; without them the list and picker are never set up.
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
import com.app.photocollage.adapter.BackgroundAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.listener.BackgroundEditorListener;
import com.app.photocollage.listener.ColorListener;
import com.lib.collageview.helpers.CollageLog;

import colorpicker.lib.view.ColorPicker;
import colorpicker.lib.view.ColorPickerListener;

public class BackgroundFragment extends EditorFragment implements
        ColorPickerListener,
        BackgroundEditorListener, ColorListener {


    private RecyclerView recyclerView;
    private BackgroundAdapter adapter;
    private static final String TAG = BackgroundFragment.class.getSimpleName();
    /**
     * Separate from the SelectionListener held by EditorFragment; this one receives color and
     * background choices.
     */
    private BackgroundListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_background_editor, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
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

        // The cast selects EditorFragment's setListener, because EditorTabsFragment implements
        // both listener types and the bare call would be ambiguous. The result is null when the
        // bottom menu is not an EditorTabsFragment, and then the expand button does nothing.
        setListener((SelectionListener) getTabsFragment());

        adapter = new BackgroundAdapter(activity);

        adapter.setListener(this);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        recyclerView = (RecyclerView) getView().findViewById(R.id.listBackgroundEditor);
        recyclerView.addItemDecoration(new SpacingDecoration(2));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Defaults to 0 when the key is missing; it seeds the picker below.
        int prevBgColor = getArguments().getInt("EXTRA_BG_COLLAGEVIEW_COLOR_1");

        CollageLog.log(TAG, "onColorSelected prevBgColor=" + prevBgColor + "_|_NO_COLOR_VALUE=30212");

        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EditorTabsFragment.onItemSelected ignores the type and removes the fragment in
                // fl_editor, so this click closes this panel.
                if (getListener() != null) {
                    getListener().onItemSelected(EditorTabsFragment.TAB_BACKGROUND);
                }
            }
        });
        // The picker is attached into R.id.container_color_picker through the activity, not
        // through this fragment's child manager.
        ColorPicker.attach(activity, R.id.container_color_picker, prevBgColor, true, this);
    }

    /**
     * Both picker callbacks go to onBackgroundColorChanged, which the tabs fragment forwards
     * unchanged.
     */
    @Override
    public void onColorSelected(int value) {
        if (listener != null) {
            listener.onBackgroundColorChanged(value);
        }
    }


    public interface BackgroundListener {
        void onBackgroundColorChanged(int value);

        void onBackgroundSelected(String value);
    }

    /**
     * Called by BackgroundAdapter, which got this fragment as its listener in setupRecyclerView.
     */
    @Override
    public void onBackgroundSelected(String value) {
        if (listener != null) {
            listener.onBackgroundSelected(value);
        }
    }

    @Override
    public void onColorChanged(int value) {
        if (listener != null) {
            listener.onBackgroundColorChanged(value);
        }
    }

    /**
     * Returns this so it can be chained on construction, as EditorTabsFragment does.
     */
    public BackgroundFragment setListener(BackgroundListener clickListener) {
        listener = clickListener;
        return this;
    }
}
