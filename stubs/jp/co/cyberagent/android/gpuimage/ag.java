// Plain stand-in for the GPUImage gamma filter: GL is not available, so it only holds its
// main parameter (see b_2, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class ag extends ae {
    public ag(float gamma) {
        a(gamma);
    }
}
