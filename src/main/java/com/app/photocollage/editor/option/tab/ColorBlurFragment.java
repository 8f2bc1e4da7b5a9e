/*
 * Embeds a ColorPicker as a child fragment and passes each picked color upward through
 * ColorListener, which EditorTabsFragment implements. setupColorPicker, run from onViewCreated,
 * wires the expand icon to the SelectionListener taken from getBlurTabsFragment and then places
 * the picker in container_color_picker.
 */
package com.app.photocollage.editor.option.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import colorpicker.lib.view.ColorPicker;
import colorpicker.lib.view.ColorPickerListener;

import com.app.collage.photoframe.R;
import com.app.photocollage.editor.option.EditorFragment;

public class ColorBlurFragment extends EditorFragment implements ColorPickerListener {
    private static final String TAG = ColorBlurFragment.class.getSimpleName();
    private ColorListener colorListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_color_blur, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is checked for null before the picker is set up and the root listener is added.
        if (view != null) {
            setupColorPicker();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void setupColorPicker() {
        // The cast throws ClassCastException if the object from getBlurTabsFragment does not
        // implement SelectionListener.
        setListener((EditorFragment.SelectionListener) getBlurTabsFragment());
        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onItemSelected(EditorTabsFragment.TAB_COLOR);
                }
            }
        });

        // The picker is created directly and placed inside this fragment's layout rather than
        // being shown on its own.
        ColorPicker colorPickerDialog =
                new ColorPicker()
                        .setListener(this);

        Bundle args = new Bundle();
        // The argument is set to false before the picker is attached, so it is in place when the
        // picker reads its arguments.
        args.putBoolean("EXTRA_HAS_TRANSPARENT_COLOR", false);
        colorPickerDialog.setArguments(args);

        // replace clears anything already in the container, so running setup again leaves a single
        // picker.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container_color_picker, colorPickerDialog)
                .commit();
    }

    @Override
    public void onColorSelected(int color) {
        // Colors picked while no ColorListener is set are dropped.
        if (colorListener != null) {
            colorListener.onColorChanged(color);
        }
    }

    public ColorBlurFragment setListener(ColorListener listener) {
        this.colorListener = listener;
        return this;
    }

    public interface ColorListener {
        /**
         * color carries the color int from onColorSelected.
         */
        void onColorChanged(int color);
    }
}
