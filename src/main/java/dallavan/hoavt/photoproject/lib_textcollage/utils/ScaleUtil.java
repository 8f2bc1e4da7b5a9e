package dallavan.hoavt.photoproject.lib_textcollage.utils;

public class ScaleUtil {

    /**
     * Returns {width, height} of an image of wImg x hImg scaled to fit inside w x h, ratio kept.
     */
    public static int[] calculateSize(int w, int h, int wImg, int hImg) {
        if (wImg <= 0 || hImg <= 0) {
            return new int[]{w, h};
        }
        if ((long) wImg * h > (long) hImg * w) {
            return new int[]{w, Math.round((float) w * hImg / wImg)};
        }
        return new int[]{Math.round((float) h * wImg / hImg), h};
    }
}
