/*
 * Handles two kinds of broadcast. The tap action closes the notification and opens the promoted
 * app's store page. Any other intent loads the app list on the thread pool and passes the first
 * entry to AdUtils once it is loaded.
 */
package com.lorrono.aesadsnetwork.receivers;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.lorrono.aesadsnetwork.apps.AppInfo;
import com.lorrono.aesadsnetwork.apps.AppListLoader;
import com.lorrono.aesadsnetwork.utils.AdUtils;

import java.util.List;

/**
 * The daily alarm (no action) notifies the first app of the cross-promotion list; a tap on that
 * notification ("com.notification.FireNotification") closes it and opens the app's store page.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener runs after onReceive has returned, so it holds the application context
		// rather than the receiver's.
		final Context appContext = context.getApplicationContext();
		if ("com.notification.FireNotification".equals(intent.getAction())) {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3016);
			String pck = intent.getStringExtra("PCK_NAME");
			try {
				// The market scheme needs a store app; when none can handle it, startActivity
				// throws ActivityNotFoundException and the same id opens as a web page.
				openStore(context, "market://details?id=" + pck);
			} catch (ActivityNotFoundException e) {
				openStore(context, "http://play.google.com/store/apps/details?id=" + pck);
			}
			return;
		}
		new AppListLoader(new AppListLoader.OnAppsLoadedListener() {
			@Override
			public void onAppsLoaded(List<AppInfo> apps) {
				// An empty list posts nothing.
				if (apps.size() > 0) {
					AdUtils.loadIconAndNotify(appContext, apps.get(0));
				}
			}
		}, appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	private static void openStore(Context context, String url) {
		// NEW_TASK is required because a receiver's context is not an activity.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
