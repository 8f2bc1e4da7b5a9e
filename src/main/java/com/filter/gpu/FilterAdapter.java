package com.filter.gpu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of the filters, one asset name each; a tap reports the item's position, which is the
 * filter's case number in FilterEditFragment.applyFilter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnItemListener {
        void onFilterSelected(int position);
    }

    private final List<String> filterNames;
    private final OnItemListener listener;

    public FilterAdapter(List<String> filterNames, OnItemListener listener) {
        this.filterNames = filterNames;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage("assets://" + filterNames.get(position), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return filterNames.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_item_filter);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time so that a recycled holder reports its
            // current item; while the adapter is changing it is -1, and that value reaches the
            // listener unchanged.
            listener.onFilterSelected(getAdapterPosition());
        }
    }
}
