package com.lorrono.aesadsnetwork.apps;

/**
 * One cross-promoted app, read by AppListLoader from a line of apps.json.
 */
public class AppInfo {
	public int priority;
	public String title;
	public String id;
	public String iconUrl;
}
