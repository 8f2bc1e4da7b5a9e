package com.app.photocollage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.collage.photoframe.R;
import com.app.photocollage.data.AppCache;
import com.app.photocollage.model.PhotoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The slots of the collage being edited, read from the intent that opened the gallery
 * (EXTRA_PHOTO_MODEL_LIST, null = empty slot; else EXTRA_NUM_OF_PHOTOS empty slots) with
 * EXTRA_CURRENT_INDEX_SELECTED selected. A picked photo fills the selected slot and the selection
 * moves on to the next slot; a tap on a slot selects it.
 */
public class FooterAdapter extends RecyclerView.Adapter<FooterAdapter.FooterHolder> {

    private Activity activity;
    private ArrayList<PhotoModel> items;
    private int selectedPosition;

    public FooterAdapter(Activity activity) {
        this.activity = activity;
        items = AppCache.items;
        items.clear();
        Intent intent = activity.getIntent();
        ArrayList<PhotoModel> slots = intent.getParcelableArrayListExtra("EXTRA_PHOTO_MODEL_LIST");
        if (slots != null) {
            items.addAll(slots);
        } else {
            for (int i = intent.getIntExtra("EXTRA_NUM_OF_PHOTOS", 0); i > 0; i--) {
                items.add(null);
            }
        }
        selectedPosition = intent.getIntExtra("EXTRA_CURRENT_INDEX_SELECTED", 0);
    }

    public ArrayList<PhotoModel> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void select(PhotoModel model) {
        items.set(selectedPosition, model);
        selectedPosition = (selectedPosition + 1) % items.size();
        notifyDataSetChanged();
    }

    @Override
    public FooterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(LayoutInflater.from(activity).inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(FooterHolder holder, final int position) {
        PhotoModel model = items.get(position);
        // A null uri shows the loader's empty image, so an empty slot drops a recycled thumbnail.
        ImageLoader.getInstance().displayImage(model == null ? null : "file://" + model.path, holder.image);
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.drawable.background_percentages_blue : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public FooterHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_footer);
        }
    }
}
