package cn.finalteam.galleryfinal.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoEditActivity;
import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import java.util.List;

/**
 * 图片预览Adapter
 *
 */

public class b_2 extends cn.finalteam.a.a.c {

    private PhotoEditActivity a;
    private int b;

    public b_2(PhotoEditActivity activity, List<PhotoInfo> list, int thumbWidth) {
        super(activity, list);
        this.a = activity;
        // Stores one fifth of the given width, e.g. 500 becomes 100.
        b = thumbWidth / 5;
    }

    @Override
    public cn.finalteam.a.a.c.a_2 b(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public b_3 a(ViewGroup parent, int viewType) {
        View view = a(R.layout.gf_adapter_edit_list, parent);
        return new b_3(view);
    }

    @Override
    public void a(cn.finalteam.a.a.c.a_2 holder, int position) {
        a((b_3) holder, position);
    }

    public void a(b_3 holder, int position) {
        final PhotoInfo photoInfo = (PhotoInfo) b().get(position);

        String path = photoInfo != null ? photoInfo.getPhotoPath() : "";

        // The default image goes in first, so a reused row never shows another photo while the new
        // one loads.
        holder.a.setImageResource(R.drawable.ic_gf_default_photo);
        holder.b.setImageResource(GalleryFinal.getGalleryTheme().getIconDelete());


        Drawable resizeDrawable = a.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        GalleryFinal.getCoreConfig().getImageLoader().displayImage(a, path, holder.a, resizeDrawable, 100, 100);

        // The delete mark is shown only when the config check passes.
        if (GalleryFinal.getFunctionConfig().isMultiSelect()) {
            holder.b.setVisibility(View.VISIBLE);
        } else {
            holder.b.setVisibility(View.GONE);
        }
        // The listener keeps the position from bind time.
        holder.b.setOnClickListener(new a_2(position));
    }

    public class b_3 extends cn.finalteam.a.a.c.a_2 {
        GFImageView a;
        ImageView b;

        public b_3(View view) {
            super(view);
            a = (GFImageView) view.findViewById(R.id.iv_photo);
            b = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    private class a_2 implements View.OnClickListener {
        private int b;

        public a_2(int position) {
            this.b = position;
        }

        @Override
        public void onClick(View v) {
            PhotoInfo photoInfo = null;
            try {
                // Removes by position. If that throws, photoInfo stays null and is still passed to
                // the activity.
                photoInfo = (PhotoInfo) b_2.this.b().remove(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The views refresh before the activity is told of the removal.
            b_2.this.notifyDataSetChanged();
            b_2.this.a.deleteIndex(b, photoInfo);
        }
    }

}
