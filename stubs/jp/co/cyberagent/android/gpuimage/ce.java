// Plain stand-in for the GPUImage vignette filter: GL is not available, so it only holds its
// main parameter (see b_2, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class ce extends ae {
    public ce(PointF center, float[] color, float start, float end) {
        a(start);
    }
}
