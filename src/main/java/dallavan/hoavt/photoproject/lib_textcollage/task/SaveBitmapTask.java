/*
 * Saves a bitmap as a JPEG on a background thread while a non-cancelable saving dialog is shown.
 * execute must receive the Bitmap first and the target folder path second. saveBitmap prepares the
 * folder, writes the file, registers it through FileUtils.insertImage and then asks for a gallery
 * refresh. The resulting Uri reaches the listener from setListener only when saving produced one;
 * on failure the dialog closes and nothing is reported.
 */
package dallavan.hoavt.photoproject.lib_textcollage.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import dallavan.hoavt.photoproject.lib_textcollage.R;
import dallavan.hoavt.photoproject.lib_textcollage.utils.BitmapUtils;
import dallavan.hoavt.photoproject.lib_textcollage.utils.FileUtils;
import dallavan.hoavt.photoproject.lib_textcollage.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapTask extends AsyncTask<Object, Integer, Uri> {
    private Context context;
    private OnSaveListener listener;
    private ProgressDialog dialog;

    public SaveBitmapTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.saving), true);
        dialog.setMessage(context.getResources().getString(R.string.saving));
        dialog.setCancelable(false);
    }

    protected Uri saveBitmap(Object... params) {
        Bitmap bmp = (Bitmap) params[0];
        Uri uri = null;
        // The file name is appended directly to this string, so the folder path must already end
        // with a separator.
        String path = (String) params[1];

        if (bmp != null && FileUtils.prepareFolder(path)) {
            // Save the new image.
            File file = new File(path + FileUtils.createFileName() + ".jpg");

            try (FileOutputStream outStream = new FileOutputStream(file)) {
                if (outStream != null) {
                    // Writes at JPEG quality 100, the highest setting, and the sync call forces
                    // the bytes to storage before the image is registered.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.getFD().sync();
                    outStream.close();

                    uri = FileUtils.insertImage(context.getContentResolver(), null, System.currentTimeMillis(), null,
                            0, file.getParent(), file.getName(), bmp.getWidth(), bmp.getHeight());
                    if (uri != null) {
                        FileUtils.refreshGallery(context, uri);
                    }
                    // The caller's bitmap is recycled after a successful write, so it must not be
                    // drawn or reused afterwards.
                    BitmapUtils.recycleBitmap(bmp); // recycle bitmap
                }
            } catch (Exception exception) {
                // Any exception while writing or registering ends with a null Uri.
                LogUtil.log("Exception saving");
                exception.printStackTrace();
                uri = null;
            }
        }
        return uri;
    }

    @Override
    protected Uri doInBackground(Object... params) {
        return saveBitmap(params);
    }

    protected void deliverResult(Uri result) {
        super.onPostExecute(result);
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        // A null result, from a null bitmap, an unprepared folder or a failure, is never
        // delivered.
        if (listener != null && result != null) {
            listener.onSaved(result);
        }
    }

    @Override
    protected void onPostExecute(Uri result) {
        deliverResult(result);
    }

    public SaveBitmapTask setListener(OnSaveListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSaveListener {
        void onSaved(Uri uri);
    }
}
