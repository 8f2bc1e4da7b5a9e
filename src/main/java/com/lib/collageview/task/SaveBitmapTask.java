package com.lib.collageview.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.lib.collageview.R;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.ScreenUtils;
import com.lib.collageview.helpers.StorageUtils;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;

import java.io.File;
import java.io.FileOutputStream;

/**
 * AsyncTask used for saving the bitmap
 */
public class SaveBitmapTask extends AsyncTask<Object, Void, Uri> {
	/**
	 * interface to get the callback
	 */
	public interface SaveListener {
		/**
		 * call back triggered when the file is saved.
		 * 
		 * @param uri uri of the saved image
		 */
		void onSaved(Uri uri);
	}

	private SaveListener listener;
	private Context context;
	private android.app.ProgressDialog progressDialog;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public SaveBitmapTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = android.app.ProgressDialog.show(context, null,
				context.getResources().getString(R.string.saving), true);
		progressDialog.setMessage(context.getResources().getString(R.string.saving));
		progressDialog.setCancelable(false);
	}

	@Override
	protected Uri doInBackground(Object... params) {
		return saveBitmap(params);
	}

	/**
	 * save the bitmap as a JPEG file under the given path
	 * 
	 * @param params the bitmap and the path
	 * @return uri of the saved image, or null on failure
	 */
	protected Uri saveBitmap(Object... params) {
		Uri uri = null;
		// params[0] is the Bitmap and params[1] a directory path; the file name is appended
		// directly, so the path must end with a separator.
		Bitmap bitmap = (Bitmap) params[0];
		final String path = (String) params[1];

		// A null bitmap or an unprepared directory returns null without writing.
		if (bitmap != null && StorageUtils.prepareDirectory(path)) {
			File file = new File(path + ScreenUtils.createFileName() + ".jpg");

			try (FileOutputStream outputStream = new FileOutputStream(file)) {
				if (outputStream != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					// Forces the data to storage before the file is registered with the media
					// store and scanned.
					outputStream.getFD().sync();

					outputStream.close();
					// Width and height are read before the bitmap is recycled below.
					uri = StorageUtils
							.addImage(context.getContentResolver(), null,
									System.currentTimeMillis(), null, 0,
									file.getParent(), file.getName(),
									bitmap.getWidth(), bitmap.getHeight());
					if(uri != null) {
					StorageUtils.scanFile(context, uri);
					}
					// Recycled only after a successful save, so the caller must not use the bitmap
					// afterwards; on an exception it is left unrecycled.
					BitmapRecycler.recycle(bitmap);
					
				}
			} catch (Exception e) {
				CollageLog.log("Exception saving");
				e.printStackTrace();
				// Any failure reports null, even if addImage had already returned a uri.
				uri = null;
			}
		}

		return uri;
	}

	@Override
	protected void onPostExecute(Uri result) {
		showResult(result);
	}

	protected void showResult(Uri result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// The listener is called only with a non-null uri, so failures reach it as no call at all.
		if (listener != null && result != null) {
			listener.onSaved(result);
		} 
	}

	/**
	 * Sets the listener notified when the file is saved.
	 * 
	 * @param listener
	 * @return this task
	 */
	public SaveBitmapTask setListener(SaveListener listener) {
		this.listener = listener;
		return this;
	}
}
