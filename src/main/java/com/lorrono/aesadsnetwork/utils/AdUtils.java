/*
 * Static helpers for the promotion flow: checking installs, scheduling a daily broadcast, posting
 * an app notification, opening a store page and pulsing a view. isPackageInstalled is the filter
 * AppListLoader applies to its feed. scheduleDailyAlarm arranges a daily evening broadcast to
 * AlarmReceiver, and loadIconAndNotify fetches an AppInfo's icon, then posts a notification whose
 * tap also goes to AlarmReceiver with the package id. openAppInStore starts an AppListLoader whose
 * top result is saved for later calls.
 */
package com.lorrono.aesadsnetwork.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorrono.aesadsnetwork.R;
import com.lorrono.aesadsnetwork.apps.AppInfo;
import com.lorrono.aesadsnetwork.apps.AppListLoader;
import com.lorrono.aesadsnetwork.receivers.AlarmReceiver;
import com.lorrono.aesadsnetwork.services.CrashReportService;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdUtils {
	private static final String TAG = AdUtils.class.getSimpleName();

	/**
	 * Check if a package is installed on the device
	 */
	public static boolean isPackageInstalled(String packageName, Context ctx) {
		PackageManager packageManager = ctx.getPackageManager();

		boolean installed = true;
		// getPackageInfo throws NameNotFoundException for an unknown package, and that is the only
		// case that makes the result false.
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	public static void scheduleDailyAlarm(Context context) {
		// The isSetAlarm flag in this private preferences file means scheduling happens once;
		// later calls return early.
		final SharedPreferences prefs = context.getSharedPreferences("SetNotificationAdAlarm", Context.MODE_PRIVATE);
		boolean isSetAlarm = prefs.getBoolean("isSetAlarm", false);
		long now = System.currentTimeMillis();
		Date dateTo = CrashReportService.parseDate("06/01/2016 13:00:30");
		// Nothing is scheduled before the fixed cutoff time parsed here, and if parsing yields
		// null the cutoff is ignored.
		if (dateTo != null && now < dateTo.getTime()) {
			return;
		}
		if (isSetAlarm) {
			return;
		}
		PendingIntent pendingIntent;
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		// The alarm fires a broadcast to AlarmReceiver, using request code 0 and no flags.
		pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Set the alarm to start at 9:00 p.m.
		Calendar calendar = Calendar.getInstance();
		Calendar cur = Calendar.getInstance();

		int type = AlarmManager.RTC_WAKEUP;
		calendar.set(Calendar.HOUR, 9);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// HOUR is the 12-hour field, so 9 together with PM means 21:00 today.
		calendar.set(Calendar.AM_PM, Calendar.PM);

		long time = calendar.getTimeInMillis();
		if (time < cur.getTimeInMillis()) {
			// If 21:00 has already passed, the first trigger moves to the next day: at 22:30 it
			// becomes 21:00 tomorrow. RTC_WAKEUP lets the alarm wake the device.
			time += AlarmManager.INTERVAL_DAY;
		}
		manager.setRepeating(type, time, AlarmManager.INTERVAL_DAY, pendingIntent);
		// The flag is recorded only after setRepeating, so an exception above leaves it false and
		// a later call tries again.
		prefs.edit().putBoolean("isSetAlarm", true).apply();
		Log.d(TAG, "fireNotificationAd 111");

	}

	public static void loadIconAndNotify(final Context context, final AppInfo appInfo) {
		Log.d(TAG, "fireNotificationAd 222");
		// The callbacks come from the image loader; a cancelled load posts nothing.
		ImageLoader.getInstance().loadImage(appInfo.iconUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
			}

			@Override
			public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				// A failed icon load still posts the notification, using the bundled default_app
				// image.
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_app);
				showNotification(context, appInfo, bitmap);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
				showNotification(context, appInfo, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		});
	}

	private static void showNotification(final Context context, final AppInfo appInfo, Bitmap bitmap) {
		Log.d(TAG, "fireNotificationAd showNotificationWithBitmap222");
		int icon = R.drawable.default_app;
		// Every notification uses the same fixed id, so each new one replaces the previous one
		// instead of stacking.
		int mId = 3016;
		int notifyId = 3016;

		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction("com.notification.FireNotification");
		intent.putExtra("PCK_NAME", appInfo.id);
		// The shared request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
		// its PCK_NAME extra to the latest app.
		PendingIntent pending = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(icon)
				.setLargeIcon(bitmap)
				.setAutoCancel(true)
				.setContentTitle(appInfo.title)
				.setContentText(context.getResources().getText(R.string.new_app))
				.setContentIntent(pending).setOngoing(true).build();

		NotificationManager mNotificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(mId, notification);
	}

	public static void openAppInStore(Context context, String defaultPck) {
		// Fallback package used while no id has been saved under APP_PCK.
		final String DEFAULT_PCK = "com.multimedia.keypad.lock.screen";
		final SharedPreferences prefs = context.getSharedPreferences("openAppOnStore", Context.MODE_PRIVATE);

		// The listener saves the first app of the loaded list, which is the highest-priority app
		// that is neither this one nor installed, for later calls to use.
		AppListLoader task = new AppListLoader(new AppListLoader.OnAppsLoadedListener() {
			@Override
			public void onAppsLoaded(List<AppInfo> apps) {
				Log.d("tag", "list: " + apps.size());
				if (apps.size() > 0) {
					prefs.edit().putString("APP_PCK", apps.get(0).id).apply();
				}
			}
		}, context);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

		// This read does not wait for the task just started. It sees whatever an earlier completed
		// load saved and falls back to DEFAULT_PCK.
		String defPck = prefs.getString("APP_PCK", null);
		if (defPck == null) {
			defPck = DEFAULT_PCK;
		}
		final String appPackageName = defPck;
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			// When no app handles the market scheme, the same details page is opened as a web URL
			// instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));

		}
	}

	public static void playPulse(View v) {

		// Scales the view down to 0.85, then up to 1.1, over 150 ms, starting after a 100 ms
		// delay.
		ObjectAnimator anim = AdUtils.createPulseAnimator(v, 0.85f, 1.1f, 150);
		anim.setStartDelay(100);
		anim.start();
	}
	public static ObjectAnimator createPulseAnimator(View view, float minScale,
													 float maxScale, int animDuration) {
		// Scale starts at 1, reaches minScale at 27.5% of the duration, reaches maxScale at 69%
		// and returns to 1 at the end. With 150 ms, the low point falls near 41 ms and the peak
		// near 104 ms.
		Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
		Keyframe kf1 = Keyframe.ofFloat(.275f, minScale);
		Keyframe kf2 = Keyframe.ofFloat(.69f, maxScale);
		Keyframe kf3 = Keyframe.ofFloat(1f, 1f);

		// The same keyframes drive both axes, so the view scales evenly about its pivot.
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3);

		ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
		scaleAnim.setDuration(animDuration);

		return scaleAnim;
	}
}
