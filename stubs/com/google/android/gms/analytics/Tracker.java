/*
 * Stand-in for the Google Play services analytics tracker, which no registry serves. It sends
 * nothing: each hit is only written to the log with the screen name it was sent for.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String mScreenName;

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.d("Tracker", "not sent: " + mScreenName + " " + params);
	}
}
