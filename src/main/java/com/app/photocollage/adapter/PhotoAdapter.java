/*
 * Loads each PhotoModel's path as a file uri into a grid cell and passes taps to the
 * GalleryListener along with the tapped row's view. The list is held by reference and refilled
 * elsewhere, so its owner has to call a notify method after each change for the grid to match.
 */
package com.app.photocollage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.collage.photoframe.R;
import com.app.photocollage.listener.GalleryListener;
import com.app.photocollage.model.PhotoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The gallery grid. It shows the list it is given (refilled in place by the gallery); a tap
 * reports the photo and its row view.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    private Context context;
    private List<PhotoModel> photos;
    private GalleryListener listener;

    public PhotoAdapter(Context context, List<PhotoModel> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Returns this so the call can be chained. With a null listener, taps are ignored.
     */
    public PhotoAdapter setListener(GalleryListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final PhotoModel model = photos.get(position);
        ImageLoader.getInstance().displayImage("file://" + model.path, holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the model captured when this row was last bound, together with the
                    // row's own view.
                    listener.onPhotoClicked(model, holder.itemView);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list live on every call.
        return photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_picked);
        }
    }
}
