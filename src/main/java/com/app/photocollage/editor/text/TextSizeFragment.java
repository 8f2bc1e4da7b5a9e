/*
 * Edits a text sticker's size and padding with two discrete seek bars, size 12 to 50 and padding 0
 * to 100, both seeded from the arguments, and offers left, center and right alignment buttons.
 * Every bar change and alignment tap goes to an optional TextSizeListener. The expand icon reports
 * ALIGN_RIGHT to the inherited expand listener. After layout the panel shifts itself down by the
 * same screen-height formula as the other text tabs. All setup depends on the arguments being
 * present.
 */
package com.app.photocollage.editor.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.ScreenUtils;
import com.lib.collageview.sticker.text.TextSticker;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextSizeFragment extends TextTabFragment
        implements View.OnClickListener, DiscreteSeekBar.OnProgressChangeListener {
    public static final String EXTRA_TEXT_SIZE_KEY = "EXTRA_TEXT_SIZE_KEY";
    public static final String EXTRA_TEXT_PADDING_KEY = "EXTRA_TEXT_SIZE_PADDING";
    private static final String TAG = TextSizeFragment.class.getSimpleName();
    private DiscreteSeekBar sizeSeekBar;
    private DiscreteSeekBar paddingSeekBar;
    private TextSizeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_size_text, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is wired, the bar fields stay null and setTextSize and
        // setTextPadding do nothing.
        if (getArguments() != null) {
            sizeSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.sb_size_text);
            // A missing size key falls back to TextSticker.DEFAULT_TEXT_SIZE; a missing padding
            // key below falls back to 0.
            int savedSize = getArguments().getInt(EXTRA_TEXT_SIZE_KEY, TextSticker.DEFAULT_TEXT_SIZE);
            CollageLog.log(TAG, "curProgressSize2=" + savedSize);
            // The range is set before the progress so the saved value is placed against 12..50.
            sizeSeekBar.setMin(12);
            sizeSeekBar.setMax(50);
            sizeSeekBar.setProgress(savedSize);
            // The listener is attached after setProgress, so seeding the bar does not report a
            // change.
            sizeSeekBar.setOnProgressChangeListener(this);

            paddingSeekBar = (DiscreteSeekBar) getView().findViewById(R.id.sb_padding_text);
            int savedPadding = getArguments().getInt(EXTRA_TEXT_PADDING_KEY, 0);
            CollageLog.log(TAG, "curProgressPadding2=" + savedPadding);
            paddingSeekBar.setMin(0);
            paddingSeekBar.setMax(100);
            paddingSeekBar.setProgress(savedPadding);
            paddingSeekBar.setOnProgressChangeListener(this);

            view.findViewById(R.id.ic_left_alignment).setOnClickListener(this);
            view.findViewById(R.id.ic_center_alignment).setOnClickListener(this);
            view.findViewById(R.id.ic_right_alignment).setOnClickListener(this);
            view.findViewById(R.id.ivExpand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandListener != null) {
                        // ALIGN_RIGHT (2) serves as this tab's index for the expand listener.
                        expandListener.onExpand(TextTabFragment.ALIGN_RIGHT);
                    }
                }
            });
            // Runs after layout so view.getHeight() is measured; e.g. 1920 - 300 - 150 - 60 = 1410
            // px translation for a 300 px panel.
            view.post(new Runnable() {
                @Override
                public void run() {
                    float height = ScreenUtils.getScreenHeight(getContext()) - view.getHeight()
                            - getArguments().getFloat("EXTRA_TAB_LAYOUT_HEIGHT") - ScreenUtils.getStatusBarHeight(getContext());
                    view.setTranslationY(height);
                }
            });


            // Consumes taps on the panel so they do not fall through to views beneath.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Both bars share this callback and are told apart by view id; fromUser is not checked, so
        // every change the bar reports is forwarded.
        switch (seekBar.getId()) {
            // Size values reach the listener through onSizeChanged.
            case R.id.sb_size_text:
                if (listener != null) {
                    listener.onSizeChanged(value);
                }
                break;


            case R.id.sb_padding_text:
                if (listener != null) {
                    listener.onPaddingChanged(value);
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

    public void setTextSize(int size) {
        // Values outside the bar's range are ignored, e.g. 11 or 51 leave it unchanged, as does a
        // call before the bar exists.
        if (sizeSeekBar != null && size >= sizeSeekBar.getMin() && size <= sizeSeekBar.getMax()) {
            sizeSeekBar.setProgress(size);
        }
    }

    public void setTextPadding(int padding) {
        // Same guard as setTextSize: -1 or 101 is ignored.
        if (paddingSeekBar != null && padding >= paddingSeekBar.getMin() && padding <= paddingSeekBar.getMax()) {
            paddingSeekBar.setProgress(padding);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_left_alignment:
                if (listener != null) {
                    listener.onAlignLeft();
                }
                break;
            case R.id.ic_center_alignment:
                if (listener != null) {
                    listener.onAlignCenter();
                }
                break;
            case R.id.ic_right_alignment:
                if (listener != null) {
                    listener.onAlignRight();
                }
                break;
        }
    }

    public TextSizeFragment setListener(TextSizeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Size values arrive as bar values in 12..50 and padding in 0..100.
     */
    public interface TextSizeListener {
        void onAlignLeft();

        void onAlignCenter();

        void onPaddingChanged(int progress);

        void onAlignRight();

        void onSizeChanged(int progress);
    }
}
