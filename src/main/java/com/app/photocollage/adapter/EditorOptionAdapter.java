/*
 * Feeds a RecyclerView of nine editing-tool icons and turns a tap on each into one call on an
 * EditorListener. The fixed icons array sets the row count and the icon each row shows. The row's
 * position alone picks the listener method in the click switch, so the array order and the switch
 * cases must change together. The listener must be set before rows are bound, because rows bound
 * while it is null get no click handler.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.listener.EditorListener;

public class EditorOptionAdapter extends RecyclerView.Adapter<EditorOptionAdapter.EditorOptionHolder> {

    /**
     * Holds the most recently inflated row view; each new holder overwrites it.
     */
    private View view;
    private final Context context;
    private EditorListener listener;
    /**
     * Row icons in display order; the array length is the item count, and index i is also the case
     * number handled on click.
     */
    private int[] icons= {
            R.drawable.ic_opacity_white_24px,
            R.drawable.ic_forward_5_24dp,
            R.drawable.ic_replay_5_24dp,
            R.drawable.ic_arrow_upward_white_24px,
            R.drawable.ic_arrow_down_white_24px,
            R.drawable.ic_arrow_left_white_24px,
            R.drawable.ic_arrow_right_white_24px,
            R.drawable.ic_zoom_in_24px,
            R.drawable.ic_zoom_out_24px
    };

    public EditorOptionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    public class EditorOptionHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView iconView;

        public EditorOptionHolder(View itemView) {
            super(itemView);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.ivItemEditor);
        }
    }

    @Override
    public EditorOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflating with a null parent means the layout params on the row's XML root are not
         // resolved against the RecyclerView.
         view = LayoutInflater.from(context).inflate(R.layout.item_editor_layout, null, false);
        return new EditorOptionHolder(view);
    }

    @Override
    public void onBindViewHolder(EditorOptionHolder holder, final int position) {

        holder.iconView.setImageResource(icons[position]);
        // The click handler is attached only when a listener exists at bind time, so a listener
        // set later reaches only rows bound after that.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches on the final position captured at bind time, so each row keeps its
                    // case until it is rebound; for example the row at position 3 calls
                    // onMoveStickerUp.
                    switch (position) {

                        case 0:
                            listener.openOpacityFragment();
                            break;

                         case 1:
                            listener.onRotateStickerRight();
                            break;
                        case 2:
                            listener.onRotateStickerLeft();
                            break;
                        case 3:
                            listener.onMoveStickerUp();
                            break;
                        case 4:
                            listener.onMoveStickerDown();
                            break;
                        case 5:
                            listener.onMoveStickerLeft();
                            break;
                        case 6:
                            listener.onMoveStickerRight();
                            break;
                        case 7:
                            listener.onFlipStickerHorizontal();
                            break;
                        case 8:
                            listener.onFlipStickerVertical();
                            break;


                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
