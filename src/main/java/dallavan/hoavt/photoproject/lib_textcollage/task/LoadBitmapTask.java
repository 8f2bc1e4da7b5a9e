/*
 * Loads a bitmap from a file path on a background thread while a non-cancelable progress dialog is
 * shown. execute must receive the path first and an Integer width second; decodeBitmap decodes the
 * image and then adjusts it through BitmapUtils. An OutOfMemoryError during decoding is caught and
 * recorded in a flag. On the main thread deliverResult dismisses the dialog and passes the
 * constructor's position, the bitmap and that flag to the listener.
 */
package dallavan.hoavt.photoproject.lib_textcollage.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import dallavan.hoavt.photoproject.lib_textcollage.utils.BitmapUtils;
import dallavan.hoavt.photoproject.lib_textcollage.utils.LogUtil;

import java.io.File;

public class LoadBitmapTask extends AsyncTask<Object, Integer, Bitmap> {
    private static final String TAG = LoadBitmapTask.class.getSimpleName();
    private Context context;
    private OnBitmapLoadedListener listener;
    private ProgressDialog dialog;
    private boolean outOfMemory;
    private int position = -1;
    private int maxSize;

    public LoadBitmapTask(Context context, int position, int maxSize) {
        this.context = context;
        this.position = position;
        this.maxSize = maxSize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = ProgressDialog.show(context, "", "Loading...", true);
        dialog.setCancelable(false);
    }

    /**
     * Returns null when the path is null or the file does not exist; in those cases outOfMemory
     * keeps whatever value it already had.
     */
    protected Bitmap decodeBitmap(Object... params) {
        Bitmap bmp = null;

        String path = (String) params[0];
        LogUtil.log(TAG, "path=" + path);
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                // The second argument is cast and unboxed, so it must be a non-null Integer.
                int w = (int) params[1];
                outOfMemory = false;
                try {
                    bmp = BitmapUtils.decodeBitmap(path, w);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    outOfMemory = true;
                    bmp = null;
                }
                // Runs even after an out-of-memory failure, so adjustBitmap receives a null bitmap
                // in that case.
                bmp = BitmapUtils.adjustBitmap(path, bmp);
            } else {
                bmp = null;
            }
        } else {
            bmp = null;
        }
        return bmp;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        return decodeBitmap(params);
    }

    protected void deliverResult(Bitmap result) {
        super.onPostExecute(result);
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        dialog = null;
        if (listener != null) {
            LogUtil.log(TAG, "outofmemory error: " + outOfMemory);
            listener.onBitmapLoaded(position, result, outOfMemory);
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }

    /**
     * Returns this task so the listener can be set and execute called in one chain.
     */
    public LoadBitmapTask setListener(OnBitmapLoadedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(int position, Bitmap bmp, boolean outOfMemory);
    }
}
