package dallavan.hoavt.photoproject.lib_textcollage.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import dallavan.hoavt.photoproject.lib_textcollage.listener.BitmapListener;

/**
 * Blurs a copy of a bitmap off the UI thread: it is scaled down by the sampling factor, box
 * blurred three times (plain Java) and scaled back to the input's size. The input is never
 * recycled, so callers can blur the same origin again.
 */
public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private Context context;
    private BitmapListener listener;
    private int radius;
    private int sampling = 1;

    public BlurTask(Context context) {
        this.context = context;
    }

    public BlurTask setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurTask setSampling(int sampling) {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public BlurTask setListener(BitmapListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap input = params[0];
        if (input == null || input.isRecycled()) {
            return null;
        }
        int w = Math.max(1, input.getWidth() / sampling), h = Math.max(1, input.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(input, w, h, true);
        int[] pixels = new int[w * h], tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != input) {
            small.recycle();
        }
        int r = Math.min(radius, Math.min(w, h) / 2);
        for (int pass = 0; r >= 1 && pass < 3; pass++) {
            blurRows(pixels, tmp, w, h, r);
            blurRows(tmp, pixels, h, w, r);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createScaledBitmap(blurred, input.getWidth(), input.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    /**
     * Box blurs each row of in (w x h) and writes it transposed into out (h x w), so two calls
     * blur both directions.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int i = -r; i <= r; i++) {
                    sum += (in[row + Math.min(Math.max(i, 0), w - 1)] >>> shift) & 0xff;
                }
                for (int x = 0; x < w; x++) {
                    out[x * h + y] = (shift == 0 ? 0 : out[x * h + y]) | (sum / div) << shift;
                    sum += ((in[row + Math.min(x + r + 1, w - 1)] >>> shift) & 0xff)
                            - ((in[row + Math.max(x - r, 0)] >>> shift) & 0xff);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (listener != null && result != null) {
            listener.onBitmap(result);
        }
    }
}
