/*
 * Lets the user choose a blur radius from 1 to 40 with one slider. setupSeekBar, run from
 * onViewCreated, sets the range, restores the last value from AppSettings and then listens to the
 * slider. A value is saved and reported to the RadiusListener only when a drag ends, while
 * onProgressChanged just logs. The expand icon reports TAB_RADIUS to the SelectionListener taken
 * from getBlurTabsFragment.
 */
package com.app.photocollage.editor.option.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.editor.option.EditorFragment;
import com.app.photocollage.util.AppSettings;
import com.lib.collageview.helpers.CollageLog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RadiusBlurFragment extends EditorFragment implements DiscreteSeekBar.OnProgressChangeListener {
    private static final String TAG = RadiusBlurFragment.class.getSimpleName();

    private DiscreteSeekBar radiusSeekBar;
    private RadiusListener radiusListener;

    public static RadiusBlurFragment newInstance() {
        RadiusBlurFragment fragment = new RadiusBlurFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_radius_blur, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSeekBar();

        // The empty listener makes the root clickable so taps on the panel's background are not
        // passed to views behind it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setupSeekBar() {
        // The cast throws ClassCastException if the object from getBlurTabsFragment does not
        // implement SelectionListener.
        setListener((EditorFragment.SelectionListener) getBlurTabsFragment());

        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onItemSelected(EditorTabsFragment.TAB_RADIUS);
                }
            }
        });

        radiusSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.discreteRadiusBlur);
        // The range is set before the saved value is read, so a first run with nothing stored
        // starts at 1, the new minimum.
        radiusSeekBar.setMin(1);
        radiusSeekBar.setMax(40);

        int value = AppSettings.getInstance().getInt("KEY_RADIUS_BLUR", radiusSeekBar.getMin());
        radiusSeekBar.setProgress(value);
        // Attaching the listener last keeps the restoring setProgress call out of the callbacks.
        radiusSeekBar.setOnProgressChangeListener(this);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Intermediate values during a drag are only logged; nothing is saved or reported until
        // the drag ends.
        CollageLog.log(TAG, "onProgressChanged=" + value);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // The final value is read from the bar when the touch ends, for example 12 after dragging
        // from 5 to 12, so one save and one callback happen per drag.
        int value = seekBar.getProgress();
        CollageLog.log(TAG, "onStopTrackingTouch=" + value);
        // The switch on the id keeps any other bar that shares this listener from being saved
        // under the radius key.
        switch (seekBar.getId()) {
            case R.id.discreteRadiusBlur:
                AppSettings.getInstance().putInt("KEY_RADIUS_BLUR", value);
                if (radiusListener != null) {
                    radiusListener.onRadiusChanged(value, radiusSeekBar.getMin(), radiusSeekBar.getMax());
                }
                break;
        }
    }

    public RadiusBlurFragment setListener(RadiusListener listener) {
        this.radiusListener = listener;
        return this;
    }

    public interface RadiusListener {
        void onRadiusChanged(int position, int min, int max);
    }
}
