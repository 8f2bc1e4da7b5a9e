package cn.finalteam.galleryfinal.a;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.R;
import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.d_2;
import cn.finalteam.galleryfinal.widget.GFImageView;

import java.util.List;

/**
 * 相册列表的adapter
 *
 */

public class a_2 extends cn.finalteam.a.a.c {

    private c_2 b;
    /**
     * The selected folder; it is null until a selection is set.
     */
    private cn.finalteam.galleryfinal.b.a_2 a;
    private Activity c;

    public a_2(Activity activity, List<cn.finalteam.galleryfinal.b.a_2> list, c_2 config) {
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
        final cn.finalteam.galleryfinal.b.a_2 folder = (cn.finalteam.galleryfinal.b.a_2) b().get(position);

        cn.finalteam.galleryfinal.b.b_2 coverPhoto = folder.c();

        // A folder without a cover photo is loaded from an empty path.
        String coverPath = coverPhoto != null ? coverPhoto.c() : "";

        // The default image goes in first, so a reused row never shows the previous folder's cover
        // while the new one loads.
        holder.a.setImageResource(R.drawable.ic_gf_default_photo);
        int size = 200;
        Drawable resizeDrawable = c.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        d_2.b().b().a(c, coverPath, holder.a, resizeDrawable, size, size);

        holder.c.setText(folder.b());
        // A folder without a photo list shows a count of 0.
        int count = folder.d() != null ? folder.d().size() : 0;
        holder.d.setText(c.getString(R.string.folder_photo_size, count));

        // The animation runs only when the configured value is positive.
        if (d_2.b().e() > 0) {
            Animation animatio = AnimationUtils.loadAnimation(c, d_2.b().e());
            holder.e_3.startAnimation(animatio);
        }

        holder.b.setImageResource(d_2.d().p());

        // With nothing selected yet, the first row is marked as the current folder.
        if (a == folder || (a == null && position == 0)) {
            holder.b.setVisibility(View.VISIBLE);
            holder.b.setColorFilter(d_2.d().d());
        } else {
            holder.b.setVisibility(View.GONE);
        }
    }

    public void a(cn.finalteam.galleryfinal.b.a_2 selectedFolder) {
        this.a = selectedFolder;
    }

    public cn.finalteam.galleryfinal.b.a_2 a() {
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
