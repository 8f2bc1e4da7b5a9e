// Plain stand-in for the GPUImage monochrome filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
    public GPUImageMonochromeFilter(float intensity, float[] color) {
        setMainParameter(intensity);
    }
}
