// Plain stand-in for the GPUImage overlay blend filter: GL is not available (see GPUImage).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
}
