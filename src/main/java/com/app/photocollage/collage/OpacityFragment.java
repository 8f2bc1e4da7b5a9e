/*
 * Shows a discrete seek bar for opacity and reports each progress change to an OpacityListener.
 * The starting value comes from the OPACITY argument, and setOpacity lets the host move the bar
 * later.
 */
package com.app.photocollage.collage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.fragment.BaseFragment;
import com.lib.collageview.helpers.CollageLog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class OpacityFragment extends BaseFragment implements DiscreteSeekBar.OnProgressChangeListener {

    public static final String OPACITY_KEY = "OPACITY";

    private DiscreteSeekBar opacitySeekBar;
    private OpacityListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opacity_sticker_editor,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required here; without the key the bar starts at 255.
        int opacity = getArguments().getInt(OPACITY_KEY, 255);
        opacitySeekBar = (DiscreteSeekBar) view.findViewById(R.id.sb_opacity_sticker);
        CollageLog.log("Opacity " + opacity);
        // The listener is registered before the initial setProgress, so any change event that call
        // raises also goes through onProgressChanged.
        opacitySeekBar.setOnProgressChangeListener(this);
        opacitySeekBar.setProgress(opacity);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Drags by the user and changes made in code are forwarded alike, because fromUser is not
        // checked. With no listener set, the value is dropped.
        if (listener != null) {
            listener.onOpacityChanged(value);
            CollageLog.log("transformtransform", "transform: " + value + " ");
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    public OpacityFragment setListener(OpacityListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOpacity(int opacity) {
        // Ignored before the view exists and for values outside the bar's min..max, so an
        // out-of-range value leaves the bar where it is.
        if (opacitySeekBar != null && opacity >= opacitySeekBar.getMin() && opacity <= opacitySeekBar.getMax()) {
            opacitySeekBar.setProgress(opacity);
        }
    }

    public interface OpacityListener {
        void onOpacityChanged(int value);
    }
}
