// Plain stand-in for the GPUImage filter base class: GL is not available, so a filter only holds
// its main parameter and GPUImage renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    protected float value;

    public void setMainParameter(float value) {
        this.value = value;
    }
}
