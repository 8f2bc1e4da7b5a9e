/*
 * Lists font choices in a RecyclerView, previews each name in its own typeface and reports the
 * tapped typeface to a FontListener. The list is split by position: index 0 is the system default,
 * the next entries load from file paths, and the last assetFontCount entries load from the app's
 * assets. Binding and clicking each build the typeface on their own, so a tap creates a new
 * Typeface instead of reusing the one shown in the preview.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.collage.photoframe.R;
import com.app.photocollage.model.FontItem;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder>{
    private Context context = null;
    private List<FontItem> fonts;
    private FontListener listener;
    /**
     * Number of entries at the end of fonts whose paths are asset paths rather than file paths.
     */
    private int assetFontCount = 0;
    /**
     * Holds only the typeface built during the most recent bind; clicks do not read it.
     */
    private Typeface currentTypeface;

    public FontAdapter(Context context, List<FontItem> fonts, int assetFontCount) {
        this.context=context;
        this.fonts = fonts;
        this.assetFontCount = assetFontCount;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.text_font_item, null, false);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, final int position) {
        // When assetFontCount exceeds the list size nothing is bound, and a recycled row keeps its
        // previous text, typeface and click handler.
        if (position >= 0 && position < fonts.size() && assetFontCount <= fonts.size()) {
            final FontItem item = fonts.get(position);
            holder.previewText.setText(item.getName());
            // With 10 fonts and assetFontCount 3, position 0 uses the default, positions 1 to 6
            // load from files and positions 7 to 9 load from assets.
            if (position == 0) {
                currentTypeface = Typeface.DEFAULT;
            } else if (position < fonts.size() - assetFontCount) {
                Log.i("textfontadapter","onBindViewHolder: "+item.getPath());
               currentTypeface = Typeface.createFromFile(item.getPath());
            } else{
                    Log.i("TypeFace","onBindViewHolder:  "+item.getPath()+" ");
                       currentTypeface = Typeface.createFromAsset(context.getAssets(),item.getPath());
            }
            holder.previewText.setTypeface(currentTypeface);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Rebuilds the typeface with the same position split as the preview, using
                        // the position and item captured at bind time.
                        Typeface typeface = null;
                    if (position == 0) {
                        typeface = Typeface.DEFAULT;
                    } else if (position < fonts.size() - assetFontCount) {
                        typeface = Typeface.createFromFile(item.getPath());
                    } else {
                        typeface = Typeface.createFromAsset(context.getAssets(), item.getPath());
                    }
                    // A tap with no listener set only creates the typeface.
                    if (listener != null) {
                        listener.onFontSelected(typeface);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontHolder extends RecyclerView.ViewHolder {

        LinearLayoutCompat container;
        TextView previewText;

        public FontHolder(View itemView) {
            super(itemView);
            container = (LinearLayoutCompat) itemView.findViewById(R.id.btn_font);
            previewText = (TextView) itemView.findViewById(R.id.preview_font);
        }
    }

    public void setListener(FontListener listener) {
        this.listener = listener;
    }

    public interface FontListener {
        void onFontSelected(Typeface font);
    }
}
