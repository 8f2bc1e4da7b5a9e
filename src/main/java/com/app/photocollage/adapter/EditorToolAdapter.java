/*
 * Feeds a RecyclerView of eleven photo-editing tool icons and forwards each tap to one
 * EditorActionListener method. The TOOL_ constants name positions in the icons array, and the
 * click switch maps those same positions to listener calls. Reordering icons without the constants
 * therefore changes which action a tap fires. Rows get a click handler only if setListener was
 * called before they were bound, and binding and clicks both write debug lines through CollageLog.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.listener.EditorActionListener;
import com.lib.collageview.helpers.CollageLog;

public class EditorToolAdapter extends RecyclerView.Adapter<EditorToolAdapter.EditorToolHolder> {
    private static final String TAG = EditorToolAdapter.class.getSimpleName();
    /**
     * Tool positions, each equal to the index of its icon in icons; TOOL_FRAME at 3 is the fourth
     * icon, ic_frame, and fires onChangedPathBorderPhoto.
     */
    private static final int TOOL_EFFECT = 0;
    private static final int TOOL_REPLACE = 1;
    private static final int TOOL_DELETE = 2;
       private static final int TOOL_FRAME = 3;
    private static final int TOOL_ROTATE = 4;
    private static final int TOOL_UP = 5;
    private static final int TOOL_DOWN = 6;
    private static final int TOOL_LEFT = 7;
    private static final int TOOL_RIGHT = 8;
    private static final int TOOL_ZOOM_IN = 9;
    private static final int TOOL_ZOOM_OUT = 10;
    /**
     * One icon per tool in position order; its length of eleven is the row count returned by
     * getItemCount.
     */
    private final int[] icons = {
            R.drawable.ic_effect_app,
            R.drawable.ic_find_replace_white_24px1,
            R.drawable.ic_delete_button,
            R.drawable.ic_frame,
            R.drawable.ic_correct_rotate,
            R.drawable.ic_arrow_upward_white_24px,
            R.drawable.ic_arrow_down_white_24px,
            R.drawable.ic_arrow_left_white_24px,
            R.drawable.ic_arrow_right_white_24px,
            R.drawable.ic_zoom_in_24px,
            R.drawable.ic_zoom_out_24px
    };
    private EditorActionListener listener;
    private Context context;

    public EditorToolAdapter(Context context) {
        this.context = context;
    }

    public void setListener(EditorActionListener listener) {
        this.listener = listener;
        CollageLog.log(TAG,"setListenerPhotoEditor="+listener);
    }

    @Override
    public EditorToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout params are not resolved against
        // the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.item_editor_layout, null, false);
        return new EditorToolHolder(view);
    }

    @Override
    public void onBindViewHolder(EditorToolHolder holder, final int position) {
        holder.iconView.setImageResource(icons[position]);
        // Logs the listener on every bind, so a null here explains rows that ignore taps.
        CollageLog.log(TAG,"mListener=" + listener);
        // Without a listener no click handler is set; a listener set after binding reaches only
        // rows bound later, for example after notifyDataSetChanged.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollageLog.log(TAG,"clicked at position=" + position);
                    // Switches on the bind-time position captured by the final parameter; a
                    // position outside 0 to 10 matches no case and makes no call.
                    switch (position) {
                        case TOOL_EFFECT:
                            listener.onApplyFilter();
                            break;
                        case TOOL_REPLACE:
                            listener.onReplacePhoto();
                            break;
                        case TOOL_DELETE:
                            listener.onDeletePhoto();
                            break;
                            case TOOL_FRAME:
                            listener.onChangedPathBorderPhoto();
                            break;
                        case TOOL_ROTATE:
                            listener.onRotate90Photo();
                            break;
                        case TOOL_UP:
                            listener.onMoveUpPhoto();
                            break;
                        case TOOL_DOWN:
                            listener.onMoveDownPhoto();
                            break;
                        case TOOL_LEFT:
                            listener.onMoveLeftPhoto();
                            break;
                        case TOOL_RIGHT:
                            listener.onMoveRightPhoto();
                            break;
                        case TOOL_ZOOM_IN:
                            listener.onZoomInPhoto();
                            break;
                        case TOOL_ZOOM_OUT:
                            listener.onZoomOutPhoto();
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

    public class EditorToolHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iconView;

        public EditorToolHolder(View itemView) {
            super(itemView);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.ivItemEditor);
        }
    }
}
