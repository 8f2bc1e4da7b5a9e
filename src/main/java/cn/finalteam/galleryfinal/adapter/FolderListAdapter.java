/*
 * Binds the folder list into rows: a cover thumbnail loaded by the core image loader, the folder
 * name, the photo count, and a check mark on the selected folder. The holder is created by
 * inflating the item layout, and each bind resets every view so a recycled row keeps nothing from
 * its last folder. The screen sets the selection through setSelectFolder; until it does, the first
 * row is shown as checked.
 */
package cn.finalteam.galleryfinal.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.model.PhotoFolderInfo;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;
import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

import java.util.List;

/**
 * 相册列表的adapter
 *
 */

public class FolderListAdapter extends ViewHolderAdapter {

    private GalleryConfig config;
    private PhotoFolderInfo selectedFolder;
    private Activity activity;

    public FolderListAdapter(Activity activity, List<PhotoFolderInfo> list, GalleryConfig config) {
        super(activity, list);
        this.config = config;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.gf_adapter_folder_list_item, parent);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder((FolderViewHolder) holder, position);
    }

    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // The list holds PhotoFolderInfo objects, so the cast assumes the list given to the
        // constructor.
        final PhotoFolderInfo folder = (PhotoFolderInfo) getDatas().get(position);

        PhotoInfo coverPhoto = folder.getCoverPhoto();

        // A folder without a cover photo passes an empty path instead of null.
        String coverPath = coverPhoto != null ? coverPhoto.getPhotoPath() : "";

        // The default image is set first so a recycled row never shows the previous folder's cover
        // while the new one loads.
        holder.ivCover.setImageResource(R.drawable.ic_gf_default_photo);
        // The loader is asked for a 200 by 200 image, with the default photo as its placeholder.
        int size = 200;
        Drawable resizeDrawable = activity.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(activity, coverPath, holder.ivCover, resizeDrawable, size, size);

        holder.tvFolderName.setText(folder.getFolderName());
        // A null photo list counts as zero photos.
        int count = folder.getPhotoList() != null ? folder.getPhotoList().size() : 0;
        holder.tvPhotoCount.setText(activity.getString(R.string.folder_photo_size, count));

        // An animation id of zero or less means no animation. Otherwise it replays on every bind,
        // including rebinds while scrolling.
        if (GalleryFinal.getCoreConfig().getAnimation() > 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, GalleryFinal.getCoreConfig().getAnimation());
            holder.itemView.startAnimation(animation);
        }

        holder.ivFolderCheck.setImageResource(GalleryFinal.getGalleryTheme().getIconCheck());

        // The folder is matched by reference, not by equals. With no selection, position 0 is
        // checked: position 0 shows the mark, and position 3 hides it.
        if (selectedFolder == folder || (selectedFolder == null && position == 0)) {
            holder.ivFolderCheck.setVisibility(View.VISIBLE);
            holder.ivFolderCheck.setColorFilter(GalleryFinal.getGalleryTheme().getCheckSelectedColor());
        } else {
            // GONE clears a check left on a recycled row.
            holder.ivFolderCheck.setVisibility(View.GONE);
        }
    }

    public void setSelectFolder(PhotoFolderInfo selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    public PhotoFolderInfo getSelectFolder() {
        return selectedFolder;
    }

    static class FolderViewHolder extends ViewHolder {

        View itemView;
        GFImageView ivCover; //封面
        TextView tvFolderName; //相册名称
        TextView tvPhotoCount; //相片总数
        ImageView ivFolderCheck; //选择标志

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (GFImageView) itemView.findViewById(R.id.iv_cover);
            tvFolderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            tvPhotoCount = (TextView) itemView.findViewById(R.id.tv_photo_count);
            ivFolderCheck = (ImageView) itemView.findViewById(R.id.iv_folder_check);
        }
    }

}
