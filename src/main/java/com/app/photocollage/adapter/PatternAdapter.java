/*
 * Draws each name in TemplateStore.patternNames as an asset image and calls the subclass's
 * onPatternClicked with the tapped name. The adapter keeps no list of its own, so it reads the
 * item count and the names from TemplateStore on each call. That list has to stay the same between
 * a count and the binds that follow it.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.CustomRoundImage;
import com.app.photocollage.util.CollageConstants;
import com.app.photocollage.util.TemplateStore;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A row of every pattern of TemplateStore (images under the pattern folder); a tap reports the
 * pattern's file name. The background, frame and border panels each extend it with their listener.
 */
public abstract class PatternAdapter extends RecyclerView.Adapter<PatternAdapter.PatternHolder> {

    private Context context;

    public PatternAdapter(Context context) {
        this.context = context;
    }

    /**
     * Runs on the main thread for each tap and receives the bare file name, not the asset uri.
     */
    protected abstract void onPatternClicked(String name);

    @Override
    public PatternHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatternHolder(LayoutInflater.from(context).inflate(R.layout.item_background_pattern, parent, false));
    }

    @Override
    public void onBindViewHolder(PatternHolder holder, int position) {
        final String name = TemplateStore.patternNames.get(position);
        ImageLoader.getInstance().displayImage("assets://" + CollageConstants.PATTERN_FOLDER + name, holder.patternImage);
        // The listener sits on the image, not on the whole row, so only taps on the image report a
        // pattern.
        holder.patternImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPatternClicked(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return TemplateStore.patternNames.size();
    }

    public static class PatternHolder extends RecyclerView.ViewHolder {
        CustomRoundImage patternImage;

        public PatternHolder(View itemView) {
            super(itemView);
            patternImage = (CustomRoundImage) itemView.findViewById(R.id.iv_hybrid_bg);
        }
    }

    public interface PatternListener {
        void onColorChanged(int color);
    }
}
