// Stand-in for the photo picker library's image view (cn.finalteam.galleryfinal.widget.GFImageView),
// part of its working replacement: a plain ImageView.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
