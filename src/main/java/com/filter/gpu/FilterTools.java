package com.filter.gpu;

import jp.co.cyberagent.android.gpuimage.aa;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.ag;
import jp.co.cyberagent.android.gpuimage.ah;
import jp.co.cyberagent.android.gpuimage.an;
import jp.co.cyberagent.android.gpuimage.ap;
import jp.co.cyberagent.android.gpuimage.ay;
import jp.co.cyberagent.android.gpuimage.be;
import jp.co.cyberagent.android.gpuimage.bf;
import jp.co.cyberagent.android.gpuimage.bh;
import jp.co.cyberagent.android.gpuimage.bk;
import jp.co.cyberagent.android.gpuimage.bm;
import jp.co.cyberagent.android.gpuimage.bn;
import jp.co.cyberagent.android.gpuimage.bq;
import jp.co.cyberagent.android.gpuimage.ce;
import jp.co.cyberagent.android.gpuimage.cg;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.s;

public class FilterTools {

    /**
     * Sets a filter's main parameter from a percentage: 0..100 maps linearly onto the filter's
     * range. Filters without a range (and null) are left as they are.
     */
    public static class FilterAdjuster {
        private final ae filter;

        public FilterAdjuster(ae filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            float[] range = range(filter);
            if (range != null) {
                filter.a(range[0] + (range[1] - range[0]) * percentage / 100f);
            }
        }

        private static float[] range(ae filter) {
            if (filter instanceof ag) return new float[]{0f, 3f};        // gamma
            if (filter instanceof s) return new float[]{0f, 2f};         // contrast
            if (filter instanceof i) return new float[]{-1f, 1f};        // brightness
            if (filter instanceof ap) return new float[]{0f, 360f};      // hue
            if (filter instanceof bk) return new float[]{0f, 2f};        // saturation
            if (filter instanceof bn) return new float[]{-4f, 4f};       // sharpness
            if (filter instanceof bm) return new float[]{0f, 2f};        // sepia intensity
            if (filter instanceof an) return new float[]{0f, 1f};        // shadows
            if (filter instanceof bh) return new float[]{0f, 1f};        // red
            if (filter instanceof ce) return new float[]{0f, 1f};        // vignette start
            if (filter instanceof bf) return new float[]{1f, 50f};       // posterize levels
            if (filter instanceof ay) return new float[]{0f, 1f};        // monochrome intensity
            if (filter instanceof cg) return new float[]{2000f, 8000f};  // temperature
            if (filter instanceof be) return new float[]{1f, 100f};      // pixel size
            if (filter instanceof ah) return new float[]{0f, 1f};        // blur size
            if (filter instanceof aa) return new float[]{0f, 4f};        // emboss
            if (filter instanceof bq) return new float[]{0f, 5f};        // line size
            if (filter instanceof g) return new float[]{0f, 15f};        // distance
            return null;
        }
    }
}
