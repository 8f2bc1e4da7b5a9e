/*
 * Shows the galleryfinal picker's photo grid, with every size taken from the screen width. The
 * generic onCreateViewHolder and onBindViewHolder overrides forward to typed versions.
 * createPhotoViewHolder inflates a row, fixes its height through setHeight and caches its views in
 * a PhotoViewHolder. onBindViewHolder loads the photo through the configured image loader, sets
 * the animation and marks the check against the caller's selectedPhotos list, which this adapter
 * only reads.
 */
package cn.finalteam.galleryfinal.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;
import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import java.util.List;

/**
 * 相片列表adapter
 *
 */

public class PhotoListAdapter extends ViewHolderAdapter {

    /**
     * Held by reference, so a photo the caller adds or removes changes its check colour on the
     * next bind. It must be non-null whenever multi-select is on, because bind then calls contains
     * on it.
     */
    private List<PhotoInfo> selectedPhotos;
    /**
     * Drives both the square thumbnail load size and the fixed row height.
     */
    private int screenWidth;
    private int rowWidth;
    private Activity activity;

    public PhotoListAdapter(Activity activity, List<PhotoInfo> list, List<PhotoInfo> selectedPhotos, int screenWidth) {
        super(activity, list);
        this.selectedPhotos = selectedPhotos;
        this.screenWidth = screenWidth;
        // The thumbnail load size is a third of screenWidth, e.g. 720 gives 240.
        this.rowWidth = this.screenWidth / 3;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.gf_adapter_photo_list_item, parent);
        // The height is set once, when the row is inflated, so a recycled row keeps it and every
        // row has the same height.
        setHeight(view);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes PhotoViewHolder instances.
        onBindViewHolder((PhotoViewHolder) holder, position);
    }

    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // getDatas holds untyped elements, and each one must be a PhotoInfo. A null element loads
        // from an empty path.
        final PhotoInfo photoInfo = (PhotoInfo) getDatas().get(position);

        String path = photoInfo != null ? photoInfo.getPhotoPath() : "";

        // The default image goes in first, so a reused row never shows another photo while the new
        // one loads.
        holder.ivThumb.setImageResource(R.drawable.ic_gf_default_photo);
        Drawable resizeDrawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        // Requests a square load of rowWidth by rowWidth, with the default drawable as the
        // placeholder.
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(activity, path, holder.ivThumb, resizeDrawable, rowWidth, rowWidth);

        // Clearing first keeps a reused view from holding an earlier item's animation when none is
        // configured.
        holder.itemView.setAnimation(null);

        if (GalleryFinal.getCoreConfig().getAnimation() > 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, GalleryFinal.getCoreConfig().getAnimation());
            holder.itemView.setAnimation(animation);
        }

        holder.ivCheck.setImageResource(GalleryFinal.getGalleryTheme().getIconCheck());
        // Without multi-select the check is hidden and selectedPhotos is never read.
        if (GalleryFinal.getFunctionConfig().isMultiSelect()) {
            holder.ivCheck.setVisibility(View.VISIBLE);

            // A photo counts as selected when selectedPhotos contains it, so this depends on the
            // element's equals.
            if (selectedPhotos.contains(photoInfo)) {
                holder.ivCheck.setBackgroundColor(GalleryFinal.getGalleryTheme().getCheckSelectedColor());
            } else {
                holder.ivCheck.setBackgroundColor(GalleryFinal.getGalleryTheme().getCheckNormalColor());
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Uses AbsListView.LayoutParams, so the row must sit in a list or grid parent; its width fills
     * the cell.
     */
    private void setHeight(View view) {
        // Row height is a third of screenWidth minus 8, e.g. 720 gives 232.
        int itemHeight = screenWidth / 3 - 8;
        ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        view.setLayoutParams(lp);
    }

    /**
     * Finds the thumbnail and check views once per inflated row, so a bind does not search the
     * view tree again.
     */
    public static class PhotoViewHolder extends ViewHolder {
        View itemView;
        public GFImageView ivThumb; //相片
        public ImageView ivCheck; //选择标志

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivThumb = (GFImageView) itemView.findViewById(R.id.iv_thumb);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }

    }
}
