// Plain stand-in for the GPUImage overlay blend filter: GL is not available (see b_2).
package jp.co.cyberagent.android.gpuimage;

public class bd extends cb {
}
