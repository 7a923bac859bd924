/*
 * Keeps the application context in a static field set during onCreate, and hands out one analytics
 * Tracker per TrackerName, creating each on first request and caching it for later calls.
 */
package com.ralnotro.android.animals;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application of the manifest: keeps the application context for Preferences and one
 * analytics Tracker per name.
 */
public class AnimalsMemoryApplication extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Null until onCreate runs, so getContext returns null to any caller that runs before the
	 * Application is created.
	 */
	private static Context mContext;

	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * The tracker for this name, made on first use.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		// Because the method is synchronized, the check and the put happen as one step, so two
		// first calls for the same name still share one Tracker.
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
