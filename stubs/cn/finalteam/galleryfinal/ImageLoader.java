// Stand-in for the photo picker library's image loader, part of its working replacement: loads a
// photo file into a view through Glide 3.7.0.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageLoader {

    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity).load(new File(path)).placeholder(defaultDrawable).error(defaultDrawable)
                .override(width, height).centerCrop().into(imageView);
    }
}
