/*
 * Hosts the margin and corner-rounding sliders of the collage editor. setupSeekBars, run from
 * onViewCreated, restores each slider from AppSettings and only then starts listening to it.
 * onProgressChanged writes each new value back under the same key and forwards it to the
 * MarginListener, inverting the margin value first. The expand icon reports TAB_MARGIN to the
 * SelectionListener taken from getTabsFragment.
 */
package com.app.photocollage.editor.option;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.util.AppSettings;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MarginEditorFragment extends EditorFragment implements DiscreteSeekBar.OnProgressChangeListener {
    private DiscreteSeekBar marginSeekBar;
    private DiscreteSeekBar roundSeekBar;

    private MarginListener marginListener;

    public static MarginEditorFragment newInstance() {
        MarginEditorFragment fragment = new MarginEditorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container is not used to resolve the
        // root's layout parameters.
        return inflater.inflate(R.layout.fragment_tab_margin_editor, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSeekBars();

        // Registering a listener, even an empty one, makes the root clickable, so taps on its
        // blank area stop here instead of reaching views beneath the panel.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setupSeekBars() {
        // The cast throws ClassCastException if the object from getTabsFragment does not implement
        // SelectionListener.
        setListener((EditorFragment.SelectionListener) getTabsFragment());

        getView().findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // The expand icon only forwards this fragment's tab code and does nothing when
                    // no SelectionListener is set.
                    getListener().onItemSelected(EditorTabsFragment.TAB_MARGIN);
                }
            }
        });

        marginSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.discreteMargin);
        // With nothing stored yet, the slider starts at its own minimum.
        int savedMargin = AppSettings.getInstance().getInt("KEY_MARGIN_SIZE", marginSeekBar.getMin());
        marginSeekBar.setProgress(savedMargin);
        // The listener is attached after setProgress, so restoring the saved value does not reach
        // onProgressChanged and does not write it straight back.
        marginSeekBar.setOnProgressChangeListener(this);

        roundSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.discreteRoundConner);
        int savedRound = AppSettings.getInstance().getInt("KEY_ROUND_SIZE", roundSeekBar.getMin());
        roundSeekBar.setProgress(savedRound);
        roundSeekBar.setOnProgressChangeListener(this);
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.discreteMargin:
                // A higher slider value means a smaller margin
                int invertedMargin = marginSeekBar.getMax() - value;
                // The raw slider value is stored, not invertedMargin, so setupSeekBars can restore
                // the same slider position. Only the reported value is inverted. For example, with
                // max 20 and value 5, 5 is saved and 15 is reported.
                AppSettings.getInstance().putInt("KEY_MARGIN_SIZE", value);
                if (marginListener != null) {
                    marginListener.onMarginChanged(invertedMargin, marginSeekBar.getMin(), marginSeekBar.getMax());
                }
                break;
            // Unlike the margin, the corner value is stored and reported unchanged, together with
            // the slider's own range.
            case R.id.discreteRoundConner:
                AppSettings.getInstance().putInt("KEY_ROUND_SIZE", value);
                if (marginListener != null) {
                    marginListener.onRoundChanged(value, roundSeekBar.getMin(), roundSeekBar.getMax());
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Returns this so the listener can be set in the same expression that creates the fragment.
     */
    public MarginEditorFragment setListener(MarginListener listener) {
        this.marginListener = listener;
        return this;
    }

    public interface MarginListener {
        void onMarginChanged(int position, int min, int max);

        void onRoundChanged(int position, int min, int max);
    }
}
