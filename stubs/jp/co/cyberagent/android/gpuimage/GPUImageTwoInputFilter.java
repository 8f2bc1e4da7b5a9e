// Plain stand-in for the GPUImage two-input filter: GL is not available, so it only holds the
// second input (null when the overlay asset is missing).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap second;

    public void setBitmap(Bitmap second) {
        this.second = second;
    }
}
