// Stand-in for PhotoView (uk.co.senab.photoview, not on Maven Central): the image view the studio
// pager shows a saved collage in.
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
