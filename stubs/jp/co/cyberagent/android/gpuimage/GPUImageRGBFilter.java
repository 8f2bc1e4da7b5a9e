// Plain stand-in for the GPUImage RGB filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter(float red, float green, float blue) {
        setMainParameter(red);
    }
}
