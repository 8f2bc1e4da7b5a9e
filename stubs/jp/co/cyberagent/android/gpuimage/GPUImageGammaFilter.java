// Plain stand-in for the GPUImage gamma filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
    public GPUImageGammaFilter(float gamma) {
        setMainParameter(gamma);
    }
}
