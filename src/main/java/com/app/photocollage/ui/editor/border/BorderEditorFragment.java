/*
 * Border editing panel with a horizontal row of colors, an expand button and a color picker. The
 * picker is shown only when the fragment has arguments. Color-row picks and picker events arrive
 * through the two implemented listener interfaces. Each is forwarded to the BorderEditorListener
 * given through setListener, and dropped if none is set. The expand button reports to the same
 * listener.
 */
package com.app.photocollage.ui.editor.border;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import colorpicker.lib.view.ColorPicker;
import colorpicker.lib.view.ColorPickerListener;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.BorderColorAdapter;
import com.app.photocollage.adapter.SpacingDecoration;
import com.app.photocollage.fragment.BaseFragment;
import com.lib.collageview.helpers.CollageLog;

public class BorderEditorFragment extends BaseFragment
        implements ColorPickerListener, BorderColorAdapter.ColorChangeListener {

    private final static String TAG = BorderEditorFragment.class.getSimpleName();
    private AppCompatImageView expandButton;
    private RecyclerView colorList;
    private BorderColorAdapter colorAdapter;
    private BorderEditorListener listener;

    /**
     * The host's contract: expand requests, picked pattern names and color changes all arrive
     * here.
     */
    public interface BorderEditorListener {
        void onExpand();

        void onBorderPatternSelected(String patternName);

        void onColorChanged(final int color);
    }

    public BorderEditorFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // applied from any parent.
        return inflater.inflate(R.layout.fragment_tab_path_border_editor, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        // An empty click listener makes the root view clickable, so it consumes taps instead of
        // letting them reach views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Reads from getView(), so it must run only after onCreateView has returned a view.
     */
    public void setupViews() {
        // The adapter's setListener returns the adapter, so it is created and wired in one
        // expression.
        colorAdapter = new BorderColorAdapter(activity).setListener(this);
        colorList = (RecyclerView) getView().findViewById(R.id.recycle_view_backgound);
        colorList.addItemDecoration(new SpacingDecoration(2));
        colorList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        expandButton = (AppCompatImageView) getView().findViewById(R.id.ivExpand);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollageLog.log(TAG, "on click expand button");
                if (listener != null) {
                    listener.onExpand();
                }
            }
        });

        // set up the color picker
        if (getArguments() != null) {
            // Bundle.getInt returns 0 if the key is missing, so the picker then starts at color
            // value 0.
            int borderColor = getArguments().getInt("EXTRA_BORDER_PHOTO_COLOR");
            CollageLog.log(TAG, "borderColor=" + borderColor);
            // The picker is placed into container_color_picker, starting from the saved border
            // color, and reports back to this fragment.
            ColorPicker.show(activity, R.id.container_color_picker,
                    borderColor, true, this);
        }
    }

    @Override
    public void onPatternPicked(String patternName) {
        if (listener != null) {
            listener.onBorderPatternSelected(patternName);
        }
    }

    @Override
    public void onColorSelected(final int color) {
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public BorderEditorFragment setListener(BorderEditorListener listener) {
        this.listener = listener;
        return this;
    }
}
