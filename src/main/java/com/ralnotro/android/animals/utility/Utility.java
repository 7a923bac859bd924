/*
 * Static helpers that share process-wide state. The current Color starts at BLUE in a static field
 * and is lost when the process ends; nextColor cycles it. generateFromRange draws from one shared
 * Random, and isOnline asks ConnectivityManager about the active network.
 */
package com.ralnotro.android.animals.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

/**
 * The colour theme kept for the process, random numbers and the network state.
 */
public class Utility {

	/**
	 * The four themes, in the order of the card backs background_1..4.
	 */
	public enum Color {
		BLUE,
		GREEN,
		ORANGE,
		YELLOW
	}

	private static Color mActualColor = Color.BLUE;

	private static final Random mRandom = new Random();

	public static Color getActualColor() {
		return mActualColor;
	}

	/**
	 * Moves to the next theme, after the last back to the first.
	 */
	public static void nextColor() {
		Color[] colors = Color.values();
		// Example: YELLOW has ordinal 3, and (3 + 1) % 4 = 0, which gives BLUE.
		mActualColor = colors[(mActualColor.ordinal() + 1) % colors.length];
	}

	/**
	 * A uniformly random int from min to max, both included.
	 */
	public static int generateFromRange(int min, int max) {
		// nextInt needs a positive bound, so max must be at least min. For min 2 and max 5 the
		// call is 2 + nextInt(4), which gives 2 to 5.
		return min + mRandom.nextInt(max - min + 1);
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
