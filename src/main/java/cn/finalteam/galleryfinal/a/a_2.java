package cn.finalteam.galleryfinal.a;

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

import java.util.List;

/**
 * 相册列表的adapter
 *
 */

public class a_2 extends cn.finalteam.a.a.c {

    private GalleryConfig b;
    /**
     * The selected folder; it is null until a selection is set.
     */
    private PhotoFolderInfo a;
    private Activity c;

    public a_2(Activity activity, List<PhotoFolderInfo> list, GalleryConfig config) {
        super(activity, list);
        this.b = config;
        this.c = activity;
    }

    @Override
    public cn.finalteam.a.a.c.a_2 b(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public a_3 a(ViewGroup parent, int viewType) {
        View view = a(R.layout.gf_adapter_folder_list_item, parent);
        return new a_3(view);
    }

    @Override
    public void a(cn.finalteam.a.a.c.a_2 holder, int position) {
        a((a_3) holder, position);
    }

    /**
     * Binds one folder row: cover, name, photo count and the selection mark.
     */
    public void a(a_3 holder, int position) {
        final PhotoFolderInfo folder = (PhotoFolderInfo) b().get(position);

        PhotoInfo coverPhoto = folder.getCoverPhoto();

        // A folder without a cover photo is loaded from an empty path.
        String coverPath = coverPhoto != null ? coverPhoto.getPhotoPath() : "";

        // The default image goes in first, so a reused row never shows the previous folder's cover
        // while the new one loads.
        holder.a.setImageResource(R.drawable.ic_gf_default_photo);
        int size = 200;
        Drawable resizeDrawable = c.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(c, coverPath, holder.a, resizeDrawable, size, size);

        holder.c.setText(folder.getFolderName());
        // A folder without a photo list shows a count of 0.
        int count = folder.getPhotoList() != null ? folder.getPhotoList().size() : 0;
        holder.d.setText(c.getString(R.string.folder_photo_size, count));

        // The animation runs only when the configured value is positive.
        if (GalleryFinal.getCoreConfig().getAnimation() > 0) {
            Animation animatio = AnimationUtils.loadAnimation(c, GalleryFinal.getCoreConfig().getAnimation());
            holder.e_3.startAnimation(animatio);
        }

        holder.b.setImageResource(GalleryFinal.getGalleryTheme().getIconCheck());

        // With nothing selected yet, the first row is marked as the current folder.
        if (a == folder || (a == null && position == 0)) {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setColorFilter(GalleryFinal.getGalleryTheme().getCheckSelectedColor());
        } else {
            holder.b.setVisibility(View.GONE);
        }
    }

    public void a(PhotoFolderInfo selectedFolder) {
        this.a = selectedFolder;
    }

    public PhotoFolderInfo a() {
        return a;
    }

    static class a_3 extends cn.finalteam.a.a.c.a_2 {

        View e_3;
        GFImageView a; //封面
        TextView c; //相册名称
        TextView d; //相片总数
        ImageView b; //选择标志

        public a_3(View itemView) {
            super(itemView);
            this.e_3 = itemView;
            a = (GFImageView) itemView.findViewById(R.id.iv_cover);
            c = (TextView) itemView.findViewById(R.id.tv_folder_name);
            d = (TextView) itemView.findViewById(R.id.tv_photo_count);
            b = (ImageView) itemView.findViewById(R.id.iv_folder_check);
        }
    }

}
