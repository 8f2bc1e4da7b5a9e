package com.app.photocollage.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.app.collage.photoframe.R;
import com.app.photocollage.util.GalleryHelper;

/**
 * Loads gallery photos off the main thread. An indeterminate progress dialog stays up until the
 * load returns, or until stop() for a screen that goes away first.
 */
public class CleanupTask extends AsyncTask<Void, Void, Void> {
    public interface CompletionCallback {
        void onComplete();
    }

    private ProgressDialog progressDialog;
    private Context context;
    private CompletionCallback callback;

    public CleanupTask(Context context, CompletionCallback callback) {
        // The dialog is built from the given context, so that context must be able to show a
        // window when onPreExecute runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please));
        progressDialog.setIndeterminate(true);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        GalleryHelper.loadGalleryPhotos(context.getContentResolver());
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The callback is optional. It runs on the main thread before the dialog is dismissed.
        if (callback != null) {
            callback.onComplete();
        }
        progressDialog.dismiss();
    }

    /**
     * For a screen that goes away while the load runs: the callback will not run, and the dialog
     * closes now, while its window still exists.
     */
    public void stop() {
        cancel(false);
        progressDialog.dismiss();
    }
}
