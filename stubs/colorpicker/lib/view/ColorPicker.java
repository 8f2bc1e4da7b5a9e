// Stand-in for the colour picker library (not on Maven Central): a support Fragment showing one
// palette strip (a transparent cell first when EXTRA_HAS_TRANSPARENT_COLOR); the start colour
// (EXTRA_PREV_BORDER_COLOR, 30212 = none) is outlined and each tapped cell is reported.
package colorpicker.lib.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.collage.photoframe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Fragment whose strip holds one equal-width cell per colour: transparent first when asked, then
 * five shades from black to white, then twelve full hues 30 degrees apart. The attach methods put
 * the start colour and transparency flag in its arguments and replace the container with it. A tap
 * moves the outline through setColor, then calls onColorChanged and onColorSelected. Outlines are
 * redrawn only once the strip exists.
 */
public class ColorPicker extends Fragment implements View.OnClickListener {

    public static final String EXTRA_PREV_BORDER_COLOR = "EXTRA_PREV_BORDER_COLOR";
    public static final String EXTRA_HAS_TRANSPARENT_COLOR = "EXTRA_HAS_TRANSPARENT_COLOR";

    private ColorPickerListener listener;
    private int color = 30212;
    private LinearLayout strip;

    public ColorPicker setListener(ColorPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public static ColorPicker attach(FragmentActivity activity, int containerId, int color,
                                     boolean hasTransparent, ColorPickerListener listener) {
        return attach(new ColorPicker().setListener(listener), activity, containerId, color, hasTransparent);
    }

    public static ColorPicker show(FragmentActivity activity, int containerId, int color,
                                   boolean hasTransparent, ColorPickerListener listener) {
        return attach(activity, containerId, color, hasTransparent, listener);
    }

    public static ColorPicker attach(ColorPicker picker, FragmentActivity activity, int containerId,
                                     int color, boolean hasTransparent) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PREV_BORDER_COLOR, color);
        args.putBoolean(EXTRA_HAS_TRANSPARENT_COLOR, hasTransparent);
        picker.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, picker).commit();
        return picker;
    }

    /** Moves the outline; nothing is reported. */
    public void setColor(int color) {
        this.color = color;
        showColor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            color = getArguments().getInt(EXTRA_PREV_BORDER_COLOR, color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_picker, container, false);
        strip = (LinearLayout) view.findViewById(R.id.color_picker_strip);
        List<Integer> colors = new ArrayList<>();
        if (getArguments() != null && getArguments().getBoolean(EXTRA_HAS_TRANSPARENT_COLOR)) {
            colors.add(Color.TRANSPARENT);
        }
        Collections.addAll(colors, Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE);
        for (int h = 0; h < 360; h += 30) {
            colors.add(Color.HSVToColor(new float[]{h, 1, 1}));
        }
        for (int c : colors) {
            View cell = new View(getContext());
            cell.setTag(c);
            cell.setOnClickListener(this);
            strip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        showColor();
        return view;
    }

    @Override
    public void onClick(View v) {
        setColor((Integer) v.getTag());
        if (listener != null) {
            listener.onColorChanged(color);
            listener.onColorSelected(color);
        }
    }

    private void showColor() {
        if (strip == null) {
            return;
        }
        int px = (int) getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            int c = (Integer) strip.getChildAt(i).getTag();
            GradientDrawable cell = new GradientDrawable();
            cell.setColor(c);
            cell.setStroke(c == color ? 3 * px : px, c == color ? 0xFF2196F3 : Color.LTGRAY);
            strip.getChildAt(i).setBackgroundDrawable(cell);
        }
    }
}
