// Plain stand-in for the GPUImage hue filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    public GPUImageHueFilter(float hue) {
        setMainParameter(hue);
    }
}
