/*
 * Shows the photos being edited as a row of thumbnails with a delete button. The button is visible
 * only when the function config allows multi-select. A tap on it removes the photo from the
 * adapter's list, rebinds the rows, and then calls the activity's deleteIndex with the index and
 * the removed photo, so the activity can update its own state.
 */
package cn.finalteam.galleryfinal.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoEditActivity;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;
import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import java.util.List;

/**
 * 图片预览Adapter
 *
 */

public class PhotoEditListAdapter extends ViewHolderAdapter {

    private PhotoEditActivity activity;
    private int rowWidth;

    public PhotoEditListAdapter(PhotoEditActivity activity, List<PhotoInfo> list, int thumbWidth) {
        super(activity, list);
        this.activity = activity;
        // This uses integer division, so a thumbWidth of 500 or 503 gives 100.
        rowWidth = thumbWidth / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoEditViewHolder(parent, viewType);
    }

    public PhotoEditViewHolder createPhotoEditViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.gf_adapter_edit_list, parent);
        return new PhotoEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder((PhotoEditViewHolder) holder, position);
    }

    public void onBindViewHolder(PhotoEditViewHolder holder, int position) {
        // A null entry in the list is allowed. It binds with an empty path.
        final PhotoInfo photoInfo = (PhotoInfo) getDatas().get(position);

        String path = photoInfo != null ? photoInfo.getPhotoPath() : "";

        holder.ivPhoto.setImageResource(R.drawable.ic_gf_default_photo);
        holder.ivDelete.setImageResource(GalleryFinal.getGalleryTheme().getIconDelete());


        Drawable resizeDrawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        // Thumbnails are requested at 100 by 100, with the default photo as the placeholder.
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(activity, path, holder.ivPhoto, resizeDrawable, 100, 100);

        if (GalleryFinal.getFunctionConfig().isMultiSelect()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        // Each bind makes a new listener holding this row's current position.
        holder.ivDelete.setOnClickListener(new OnDeleteClickListener(position));
    }

    public class PhotoEditViewHolder extends ViewHolder {
        GFImageView ivPhoto;
        ImageView ivDelete;

        public PhotoEditViewHolder(View view) {
            super(view);
            ivPhoto = (GFImageView) view.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * The position is fixed when the row is bound. The notifyDataSetChanged after a removal
     * rebinds the rows, so each listener gets its shifted index.
     */
    private class OnDeleteClickListener implements View.OnClickListener {
        private int position;

        public OnDeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // If remove throws, the trace is printed and photoInfo stays null. The activity is
            // still called with that null.
            PhotoInfo photoInfo = null;
            try {
                photoInfo = (PhotoInfo) PhotoEditListAdapter.this.getDatas().remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is refreshed before the activity hears of the deletion.
            PhotoEditListAdapter.this.notifyDataSetChanged();
            PhotoEditListAdapter.this.activity.deleteIndex(position, photoInfo);
        }
    }

}
