package com.lib.collageview.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lib.collageview.R;
import com.lib.collageview.helpers.CollageLog;
import com.lib.collageview.helpers.bitmap.BitmapDecoder;
import com.lib.collageview.helpers.bitmap.BitmapRecycler;

import java.io.File;

/**
 * AsyncTask that loads a bitmap from a file path
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private static final String TAG = ImageLoadTask.class.getSimpleName();

	/**
	 * Used as a call back to return the loaded bitmap
	 */
	public interface LoadListener {
		/**
		 * Call back triggered when the loading task is completed
		 * 
		 * @param index index passed to the task
		 * @param aBitmap loaded bitmap, may be null
		 * @param outOfMemoryError whether decoding ran out of memory
		 */
		void onImageLoaded(int index, Bitmap aBitmap, boolean outOfMemoryError);
	}

	private Context context;
	private ProgressDialog progressDialog;

	private int index = -1;

	/**
	 * LoadListener call back
	 */
	private LoadListener listener;

	private int reqSize;

	private boolean outOfMemory;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param index
	 * @param aReqSize
	 */
	public ImageLoadTask(Context context, int index, int aReqSize) {
		super();
		this.context = context;
		this.index = index;
		this.reqSize = aReqSize;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Shown on the UI thread before decoding; indeterminate and not cancelable, so it stays
		// until showResult dismisses it.
		progressDialog = ProgressDialog.show(context, "", context.getString(R.string.loading), true);
		progressDialog.setCancelable(false);
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		return decodeBitmap(params);
	}

	protected Bitmap decodeBitmap(Object... params) {
		Bitmap bitmap = null;
		// params[0] must be a String path; a null or missing file skips decoding and yields a null
		// bitmap.
		String file = (String) params[0];
		CollageLog.log(TAG, "path=" + file);
		if (file != null && new File(file).exists()) {
			// params[1] must be a non-null Integer, since it is unboxed here.
			int reqSize = (Integer) params[1];

			// Cleared per decode; set only when the decoder throws OutOfMemoryError.
			outOfMemory = false;

			Bitmap src = null;
			// OutOfMemoryError is caught so the task still finishes; src stays null and the flag
			// reports why.
			try {
				src = BitmapDecoder.decodeFile(file, reqSize);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				outOfMemory = true;
			}

			// Runs even after a failed decode, so it can receive a null src.
			bitmap = BitmapRecycler.adjustBitmap(file, src);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showResult(result);
	}

	protected void showResult(Bitmap result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		progressDialog = null;

		// The listener gets the constructor index and may receive a null bitmap.
		if (listener != null) {
			CollageLog.log(TAG, "outofmemory error: " + outOfMemory);
			listener.onImageLoaded(index, result, outOfMemory);
		}
	}

	/**
	 * Sets the LoadListener notified with the loaded bitmap
	 * 
	 * @param listener
	 * @return this task
	 */
	public ImageLoadTask setListener(LoadListener listener) {
		this.listener = listener;
		return this;
	}
}
