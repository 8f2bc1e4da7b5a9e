/*
 * Shows a fixed set of aspect ratios in a RecyclerView, each as a shaped preview with its label,
 * and reports a tap to an OnRatioSelectedListener as a one-based index. The ratios labels and
 * ratioValues numbers are parallel arrays read by position, and the label array's length sets the
 * row count.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.collage.photoframe.R;
import com.app.photocollage.custom.view.MyRatioRectView;
import com.app.photocollage.custom.view.MyTextView;
import com.app.photocollage.listener.OnRatioSelectedListener;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioHolder> {
    private static final String TAG = RatioAdapter.class.getSimpleName();
    private Context context = null;
    /**
     * Labels and values must keep the same order and length; each value is the label's first
     * number divided by its second, so index 2 pairs "3:2" with 1.5.
     */
    private String[] ratios = {"1:1", "2:3", "3:2", "3:4", "4:3", "4:5", "5:4", "9:16", "16:9"};
    private float[] ratioValues = {1f, 2f/3f, 3f/2f, 3f/4f, 4f/3f, 4f/5f, 5f/4f, 9f/16f, 16f/9f};
    private OnRatioSelectedListener listener;
    public RatioAdapter(Context context) {
        this.context=context;
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_ratio, null, false);
        return new RatioHolder(view);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, final int position) {
        holder.ratioView.setRatio(ratioValues[position]);
        holder.ratioText.setText(ratios[position]);

        holder.ratioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Sends position plus one, so tapping "1:1" at position 0 reports 1 and "16:9"
                    // at position 8 reports 9.
                    listener.onRatioSelected(position + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios.length;
    }

    public class RatioHolder extends RecyclerView.ViewHolder{
        private MyRatioRectView ratioView;
        private MyTextView ratioText;
        public RatioHolder(View itemView) {
            super(itemView);
            ratioView = (MyRatioRectView) itemView.findViewById(R.id.parent_ratio_view);
            ratioText = (MyTextView) itemView.findViewById(R.id.tv_ratio);
        }
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public RatioAdapter setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
