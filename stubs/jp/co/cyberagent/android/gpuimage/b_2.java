// Plain stand-in for the GPUImage renderer: GL is not available, so the filter is not rendered
// and the result is a new bitmap with the input's pixels. Any thread may call it.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class b_2 {
    private Bitmap image;

    public b_2(Context context) {
    }

    public void a(Bitmap image) {
        this.image = image;
    }

    public void a(ae filter) {
    }

    public void a() {
    }

    public Bitmap c() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
