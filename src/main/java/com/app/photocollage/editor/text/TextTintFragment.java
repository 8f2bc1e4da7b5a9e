/*
 * Lets the user pick a background color for a text sticker, either from a horizontal list of
 * colors and hybrid backgrounds or from an embedded color picker. The picker starts from the color
 * stored in app settings under KEY_BG_COLOR_TEXT, falling back to black. Adapter color taps and
 * picker changes both go to onColorBackgroundSelected, and hybrid taps pass their path to
 * onHybridBackgroundSelected, each only when a TintListener is set. The expand icon reports
 * ALIGN_CENTER, and after layout the panel shifts itself down like the other text tabs, logging
 * each term.
 */
package com.app.photocollage.editor.text;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.adapter.BackgroundPatternAdapter;
import com.app.photocollage.listener.ColorChangeListener;
import com.app.photocollage.listener.HybridChangeListener;
import com.app.photocollage.util.AppSettings;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.ScreenUtils;
import colorpicker.lib.view.ColorPicker;
import colorpicker.lib.view.ColorPickerListener;

public class TextTintFragment extends TextTabFragment
        implements ColorPickerListener, ColorChangeListener, HybridChangeListener {
    private static final String TAG = TextTintFragment.class.getSimpleName();
    private TintListener listener;
    private RecyclerView colorRecycler;
    private BackgroundPatternAdapter colorAdapter;
    private ColorPicker colorPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_bg_tint_text, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments none of the list, picker or positioning is set up.
        if (getArguments() != null) {
            getArguments().getInt("EXTRA_TEXT_COLOR_1");
            int curColor = AppSettings.getInstance().getInt("KEY_BG_COLOR_TEXT", Color.BLACK);
            // Color.BLACK is 0xFF000000, not 0; a stored 0, which is fully transparent, is
            // replaced with black.
            if (curColor == 0) {
                curColor = Color.BLACK;
            }

            //bgr color
            colorAdapter = new BackgroundPatternAdapter(activity);
            // Taps in the adapter reach this fragment, which relays them to listener.
            colorAdapter.setListener(this);

            //recyclerview
            colorRecycler = (RecyclerView) getView().findViewById(R.id.recycle_view_backgound);
            colorRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            colorRecycler.setAdapter(colorAdapter);

            //set selected color
            CollageLog.log(TAG, "onColorSelected mTextPaletteBar=" + curColor + "_|_NO_COLOR_VALUE=30212");
            // The picker reports to onColorChanged and is attached into container_color_picker
            // with curColor as its starting color.
            colorPicker = new ColorPicker().setListener(this);
            ColorPicker.attach(colorPicker, activity, R.id.container_color_picker, curColor, false);

            view.findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandListener != null) {
                        // ALIGN_CENTER (1) is this tab's index for the expand listener.
                        expandListener.onExpand(TextTabFragment.ALIGN_CENTER);
                    }
                }
            });

            view.post(new Runnable() {
                @Override
                public void run() {
                    float height;
                    CollageLog.log(TAG, "screenHeight=" + getResources().getDisplayMetrics().heightPixels
                            + "_viewHeight=" + view.getHeight());
                    // Example: 1920 - 500 - 150 - 60 = 1210 px down for a 500 px panel; the logs
                    // below print each term.
                    height = ScreenUtils.getScreenHeight(getContext()) - view.getHeight()
                            - getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT") - ScreenUtils.getStatusBarHeight(getContext());
                    CollageLog.log(TAG, "Utils.getScreenHeight(getContext())=" + ScreenUtils.getScreenHeight(getContext()));
                    CollageLog.log(TAG, "getArguments().getFloat(Statistic.EXTRA_TAB_LAYOUT_HEIGHT)="
                            + getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT"));
                    CollageLog.log(TAG, "Utils.getStatusBarHeight(getContext())=" + ScreenUtils.getStatusBarHeight(getContext()));
                    CollageLog.log(TAG, "height=" + height);
                    view.setTranslationY(height);
                }
            });

            // Consumes taps so they stay on the panel.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    @Override
    public void onColorBackgroundClicked(@ColorInt int selectedColor) {
        CollageLog.log("onMenuColorBackgroundClickListener=" + selectedColor);
        if (listener != null)
            listener.onColorBackgroundSelected(selectedColor);
    }

    @Override
    public void onHybridBackgroundClicked(String path) {
        CollageLog.log("onMenuHybridBackgroundClickListener=" + path);
        if (listener != null) {
            listener.onHybridBackgroundSelected(path);
        }
    }

    /**
     * Needs onViewCreated to have run with arguments, since the picker is created there.
     */
    public void setPickerColor(int newColor) {
        colorPicker.setColor(newColor);
    }

    @Override
    public void onColorChanged(int color) {
        CollageLog.log(TAG, "onColorChanged=" + color);
        if (listener != null) {
            listener.onColorBackgroundSelected(color);
        }
    }

    public TextTintFragment setListener(TintListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hybrid backgrounds are passed as a path string, colors as an int.
     */
    public interface TintListener {
        void onHybridBackgroundSelected(String path);

        void onColorBackgroundSelected(int color);
    }
}
