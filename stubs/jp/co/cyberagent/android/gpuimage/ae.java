// Plain stand-in for the GPUImage filter base class: GL is not available, so a filter only holds
// its main parameter and b_2 renders nothing.
package jp.co.cyberagent.android.gpuimage;

public class ae {
    protected float value;

    public void a(float value) {
        this.value = value;
    }
}
