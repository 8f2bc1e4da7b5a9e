// Plain stand-in for the xc.bfilter bitmap filter library, written from its callers
// (FilterEditFragment cases 34-49). Its own style mapping, per pixel on the CPU:
//   apply: 4 grayscale, 7 sepia, 9 invert, 12 brighter, 19 more contrast, any other a copy;
//   applyWithParams: a tint of hue p1 * 24 degrees, strength f / (f + 1); p2 and the style are unused.
// Every result is a new ARGB_8888 bitmap of the same size, never src itself.
package xc.bfilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

    public static Bitmap apply(Bitmap src, int style) {
        return filter(src, style, 0, 0f);
    }

    public static Bitmap applyWithParams(Bitmap src, int style, int p1, int p2, float f) {
        return filter(src, 0, Color.HSVToColor(new float[]{p1 * 24 % 360, 1f, 1f}), f / (f + 1));
    }

    private static Bitmap filter(Bitmap src, int style, int tint, float strength) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int n = 0; n < px.length; n++) {
            int c = px[n];
            int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            int y = (r * 299 + g * 587 + b * 114) / 1000;
            switch (style) {
                case 4: r = g = b = y; break;
                case 7: r = y + 40; g = y + 20; b = y - 20; break;
                case 9: r = 255 - r; g = 255 - g; b = 255 - b; break;
                case 12: r += 40; g += 40; b += 40; break;
                case 19: r = 2 * r - 128; g = 2 * g - 128; b = 2 * b - 128; break;
            }
            r += (int) ((Color.red(tint) - r) * strength);
            g += (int) ((Color.green(tint) - g) * strength);
            b += (int) ((Color.blue(tint) - b) * strength);
            px[n] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
