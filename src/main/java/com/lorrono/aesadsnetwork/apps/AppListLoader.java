/*
 * Builds a short list of apps to promote from a feed with one JSON record per line and hands it to
 * a listener. Constructing a loader starts a background thread that downloads the feed into the
 * cache directory. Executing the task then reads that cached file if it is present and non-empty;
 * otherwise it reads the feed straight from the network without saving it. Each record becomes an
 * AppInfo unless it names this app or an installed package, and the rest are sorted by priority
 * and cut to six before onPostExecute passes them on.
 */
package com.lorrono.aesadsnetwork.apps;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lorrono.aesadsnetwork.utils.AdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class AppListLoader extends AsyncTask {

	public static final String CROSS_APPS_URL = "http://ads.example/data/cross_apps.txt";
	private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
	OnAppsLoadedListener listener;
	List<AppInfo> apps = new ArrayList<AppInfo>();
	String ownPackage = "";
	/**
	 * Static and shared by every instance, so at most one cache download runs at a time across the
	 * process.
	 */
	private static boolean isDownloading = false;

	private String giftCodeUrl = "http://ads.example:8998/ws/giftcode";
	Context context;
	public AppListLoader(OnAppsLoadedListener listener, Context context) {
		this.listener = listener;
		this.context=context;
		// Kept so this app is filtered out of its own list.
		this.ownPackage = context.getPackageName();
		Log.d("tag", "myPck: " + ownPackage);
		// Starts the cache download as a side effect of construction, before the task is executed,
		// so a first run may still fall back to the network read.
		downloadToCache(context);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The returned value is always null; the results travel in the apps field instead.
		return loadApps();
	}

	@Override
	public void onPostExecute(Object result) {
		// Runs on the main thread after loadApps; the null result is passed along and ignored by
		// notifyListener.
		notifyListener((String) result);
	}

	protected String loadApps(String... urls) {

		try {
			File file = new File(context.getCacheDir(),"apps.json");
			// A missing or zero-length cache file sends loading down the network path.
			if(!file.exists() || file.length() <= 0) {
				URL url = new URL(CROSS_APPS_URL);
				URLConnection connection = url.openConnection();

				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				StringBuilder builder = new StringBuilder();
				try {
					String line;
					while((line = reader.readLine()) != null) {
						try {
							// Each line must be a complete JSON object with prio, title, id and
							// icon_url. A bad or incomplete line throws and is skipped on its own,
							// without ending the loop.
							JSONObject json = new JSONObject(line);
							AppInfo info = new AppInfo();
							info.priority = json.getInt("prio");
							info.title = json.getString("title");
							info.id = json.getString("id");
							info.iconUrl = json.getString("icon_url");

							// Package ids are compared without regard to case.
							if (!info.id.equalsIgnoreCase(ownPackage) && !AdUtils.isPackageInstalled(info.id,context)) {
								apps.add(info);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} finally {
					reader.close();
				}
			}
			else {
				FileInputStream is = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				try {
					String line;
					while((line = reader.readLine()) != null) {
						try {
							JSONObject json = new JSONObject(line);
							AppInfo info = new AppInfo();
							info.priority = json.getInt("prio");
							info.title = json.getString("title");
							info.id = json.getString("id");
							info.iconUrl = json.getString("icon_url");
							if (!info.id.equalsIgnoreCase(ownPackage) && !AdUtils.isPackageInstalled(info.id,context)) {
								apps.add(info);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} finally {
					reader.close();
				}

			}
			sortByPriority(apps);
			// Must run after sorting, so that the six kept are the highest-priority ones.
			keepTopSix();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	private void keepTopSix() {
		List<AppInfo> list = new ArrayList<AppInfo>();
		list.addAll(apps);
		apps.clear();
		// Copies the entries back in order and stops once six are held; shorter lists are kept
		// whole.
		for (int i = 0; i < list.size(); i++) {
			apps.add(list.get(i));
			if(apps.size() >= 6) {
				break;
			}
		}
	}

	private void sortByPriority(List<AppInfo> apps) {
		Collections.sort(apps, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareApps((AppInfo) o1, (AppInfo) o2);
			}
			public int compareApps(AppInfo first, AppInfo second) {
				// Gives descending order. With priorities 5 and 2, compare(app5, app2) returns 2 -
				// 5 = -3, so the priority-5 app comes first; equal priorities return 0 and keep
				// their feed order, because Collections.sort is stable.
				return 0 + (second.priority - first.priority);
			}
		});
	}

	public interface OnAppsLoadedListener {
		public void onAppsLoaded(List<AppInfo> apps);
	}

	public void notifyListener(String giftcode) {
		// The listener gets the list even when it is empty.
		if (listener != null) {
			listener.onAppsLoaded(apps);
		}
	}

	private void downloadToCache(Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (AppListLoader.class) {
					// The check and the set happen under the class lock, so two threads cannot
					// both start. A thread that returns here skips the finally below, so it leaves
					// the running download's flag alone.
					if (isDownloading) return;
					isDownloading = true;
				}
				try {
					URL url = new URL(CROSS_APPS_URL);
					URLConnection connection = url.openConnection();
					StringBuilder builder = new StringBuilder();
					String line;

					// Written beside the cache and renamed over it once complete, so loadApps never
					// reads a part of it.
					File cachedFile = new File(AppListLoader.this.context.getCacheDir(),"apps.json");
					File partFile = new File(AppListLoader.this.context.getCacheDir(),"apps.json.part");
					try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						 FileOutputStream outputStream = new FileOutputStream(partFile)) {
						while ((line = reader.readLine()) != null) {
							outputStream.write(line.getBytes());
							// Each line is rewritten with the platform line separator so that
							// loadApps can read the records back one per line.
							outputStream.write(System.getProperty("line.separator").getBytes());
						}
						outputStream.flush();
					}
					partFile.renameTo(cachedFile);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				finally {
					isDownloading = false;
				}
			}
		}).start();
	}
}
