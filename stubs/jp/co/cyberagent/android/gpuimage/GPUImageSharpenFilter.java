// Plain stand-in for the GPUImage sharpen filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    public void setSharpness(float sharpness) {
        setMainParameter(sharpness);
    }
}
