/*
 * Maps a percentage onto a GPUImage filter's main parameter by looking up the filter's class in a
 * fixed table of ranges. A FilterAdjuster holds one filter. Each adjust call computes min + (max -
 * min) * percentage / 100 and passes the result to setMainParameter.
 */
package com.filter.gpu;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterTools {

    /**
     * Sets a filter's main parameter from a percentage: 0..100 maps linearly onto the filter's
     * range. Filters without a range (and null) are left as they are.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Percentages outside 0..100 are not clamped, so they extrapolate past the range. With
         * brightness's -1..1, 75 gives -1 + 2 * 0.75 = 0.5, and 150 gives 2.
         */
        public void adjust(int percentage) {
            float[] range = range(filter);
            if (range != null) {
                filter.setMainParameter(range[0] + (range[1] - range[0]) * percentage / 100f);
            }
        }

        /**
         * Checks run in order and the first instanceof match wins, so a class extending one of the
         * listed filters gets the range of the first listed ancestor. An unlisted filter, or null,
         * gives null, and adjust then does nothing.
         */
        private static float[] range(GPUImageFilter filter) {
            if (filter instanceof GPUImageGammaFilter) return new float[]{0f, 3f};               // gamma
            if (filter instanceof GPUImageContrastFilter) return new float[]{0f, 2f};            // contrast
            if (filter instanceof GPUImageBrightnessFilter) return new float[]{-1f, 1f};         // brightness
            if (filter instanceof GPUImageHueFilter) return new float[]{0f, 360f};               // hue
            if (filter instanceof GPUImageSaturationFilter) return new float[]{0f, 2f};          // saturation
            if (filter instanceof GPUImageSharpenFilter) return new float[]{-4f, 4f};            // sharpness
            if (filter instanceof GPUImageSepiaFilter) return new float[]{0f, 2f};               // sepia intensity
            if (filter instanceof GPUImageHighlightShadowFilter) return new float[]{0f, 1f};     // shadows
            if (filter instanceof GPUImageRGBFilter) return new float[]{0f, 1f};                 // red
            if (filter instanceof GPUImageVignetteFilter) return new float[]{0f, 1f};            // vignette start
            // Posterize starts at 1 rather than 0, so 0% still yields one level; 50% gives 1 + 49
            // * 0.5 = 25.5.
            if (filter instanceof GPUImagePosterizeFilter) return new float[]{1f, 50f};          // posterize levels
            if (filter instanceof GPUImageMonochromeFilter) return new float[]{0f, 1f};          // monochrome intensity
            // White balance spans 2000..8000, so 50% gives 5000.
            if (filter instanceof GPUImageWhiteBalanceFilter) return new float[]{2000f, 8000f};  // temperature
            if (filter instanceof GPUImagePixelationFilter) return new float[]{1f, 100f};        // pixel size
            if (filter instanceof GPUImageGaussianBlurFilter) return new float[]{0f, 1f};        // blur size
            if (filter instanceof GPUImageEmbossFilter) return new float[]{0f, 4f};              // emboss
            if (filter instanceof GPUImageSobelEdgeDetection) return new float[]{0f, 5f};        // line size
            if (filter instanceof GPUImageBilateralFilter) return new float[]{0f, 15f};          // distance
            return null;
        }
    }
}
