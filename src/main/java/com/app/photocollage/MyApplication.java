/*
 * Configures the shared Universal Image Loader singleton when the process starts and offers two
 * display presets for callers. onCreate runs initImageLoader first, and both preset builders clear
 * that singleton's caches, so they rely on it having been initialized.
 */
package com.app.photocollage;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.app.collage.photoframe.R;

public class MyApplication extends Application {
	public static final boolean IS_ENABLED = true;
	/**
	 * Every call wipes both the memory and disk caches and then turns caching off, so images shown
	 * with these options are decoded afresh each time; loading, empty-URI and failure states all
	 * show the same placeholder.
	 */
	public static DisplayImageOptions buildDisplayOptions() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_no_image)  // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_no_image) // resource or drawable
				.showImageOnFail(R.drawable.ic_no_image) // resource or drawable
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.build();
	}


	/**
	 * Also wipes both caches first, but keeps new results cached and decodes in RGB_565, which
	 * uses 2 bytes per pixel instead of 4 and has no alpha.
	 */
	public static DisplayImageOptions buildRgb565DisplayOptions() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();

		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_no_image)  // resource or drawable
				.showImageForEmptyUri(R.drawable.ic_no_image) // resource or drawable
				.showImageOnFail(R.drawable.ic_no_image) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader();
		// Vector drawables from resources are enabled through the compat layer only on API 19 and
		// lower.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		}
	}

	private void initImageLoader() {
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
		// Memory and disk caches are each capped at 52428800 bytes (50 MiB). Only one decoded size
		// per image is kept in memory, disk files are named by an MD5 of the URI, and LIFO loads
		// the most recent request first.
		builder.threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache(52428800)).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.threadPoolSize(3).diskCacheSize(52428800).tasksProcessingOrder(QueueProcessingType.LIFO);

		ImageLoader.getInstance().init(builder.build());
	}
}
