package cn.finalteam.galleryfinal.a;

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

import java.util.List;

/**
 * 相片列表adapter
 *
 */

public class c extends cn.finalteam.a.a.c {

    private List<PhotoInfo> a;
    private int b;
    private int c;
    private Activity d_3;

    public c(Activity activity, List<PhotoInfo> list, List<PhotoInfo> photos, int columnCount) {
        super(activity, list);
        this.a = photos;
        this.b = columnCount;
        // The thumbnail load size is a third of columnCount, e.g. 720 gives 240.
        this.c = this.b / 3;
        this.d_3 = activity;
    }

    @Override
    public cn.finalteam.a.a.c.a_2 b(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public c.a_2 a(ViewGroup parent, int viewType) {
        View view = a(R.layout.gf_adapter_photo_list_item, parent);
        a(view);
        return new c.a_2(view);
    }

    @Override
    public void a(cn.finalteam.a.a.c.a_2 holder, int position) {
        a((c.a_2) holder, position);
    }

    public void a(c.a_2 holder, int position) {
        final PhotoInfo photoInfo = (PhotoInfo) b().get(position);

        String path = photoInfo != null ? photoInfo.getPhotoPath() : "";

        // The default image goes in first, so a reused row never shows another photo while the new
        // one loads.
        holder.a.setImageResource(R.drawable.ic_gf_default_photo);
        Drawable resizeDrawable = d_3.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(d_3, path, holder.a, resizeDrawable, c, c);

        // Clearing first keeps a reused view from holding an earlier item's animation when none is
        // configured.
        holder.c.setAnimation(null);

        if (GalleryFinal.getCoreConfig().getAnimation() > 0) {
            Animation animatio = AnimationUtils.loadAnimation(d_3, GalleryFinal.getCoreConfig().getAnimation());
            holder.c.setAnimation(animatio);
        }

        holder.b.setImageResource(GalleryFinal.getGalleryTheme().getIconCheck());
        if (GalleryFinal.getFunctionConfig().isMultiSelect()) {
            holder.b.setVisibility(View.VISIBLE);

            // A photo counts as selected when the photos list contains it, so this depends on the
            // element's equals.
            if (a.contains(photoInfo)) {
                holder.b.setBackgroundColor(GalleryFinal.getGalleryTheme().getCheckSelectedColor());
            } else {
                holder.b.setBackgroundColor(GalleryFinal.getGalleryTheme().getCheckNormalColor());
            }
        } else {
            holder.b.setVisibility(View.GONE);
        }
    }

    private void a(View view) {
        // Row height is a third of columnCount minus 8, e.g. 720 gives 232.
        int itemHeight = b / 3 - 8;
        ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        view.setLayoutParams(lp);
    }

    public static class a_2 extends cn.finalteam.a.a.c.a_2 {
        View c;
        public GFImageView a; //相片
        public ImageView b; //选择标志

        public a_2(View itemView) {
            super(itemView);
            this.c = itemView;
            a = (GFImageView) itemView.findViewById(R.id.iv_thumb);
            b = (ImageView) itemView.findViewById(R.id.iv_check);
        }

    }
}
