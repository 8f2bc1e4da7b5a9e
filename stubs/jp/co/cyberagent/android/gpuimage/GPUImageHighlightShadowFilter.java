// Plain stand-in for the GPUImage highlight/shadow filter: GL is not available, so it only holds its
// main parameter (see GPUImage, the renderer stand-in).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        setMainParameter(shadows);
    }
}
