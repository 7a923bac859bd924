/*
 * Typed wrapper over the app's default SharedPreferences, with one getter and setter pair per key.
 * The keys cover settings, high scores, launch count, rating, premium state, ad removal and
 * last-opened time. Each setter opens an editor, puts one value and commits synchronously. Getters
 * return a fixed default when a key is absent.
 */
package com.ralnotro.android.animals.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.ralnotro.android.animals.AnimalsMemoryApplication;

public class Preferences {

	public final static double NULL_DOUBLE = -1;
	public final static int NULL_INT = -1;
	public final static String NULL_STRING = null;
	public final static long NULL_LONG = -1;
	/**
	 * These key strings are the stored names; renaming one makes values saved under the old name
	 * unreadable.
	 */
	private static final String LAST_TIME_OPENED = "LAST_TIME_OPENED";
	
	private static final String SHARED_IS_PREMIUM = "SHARED_IS_PREMIUM";
	
	private static final String PREFERENCES_HIGHSCORE_EASY = "PREFERENCES_HIGHSCORE_EASY";
	private static final String PREFERENCES_HIGHSCORE_MEDIUM = "PREFERENCES_HIGHSCORE_MEDIUM";
	private static final String PREFERENCES_HIGHSCORE_HARD = "PREFERENCES_HIGHSCORE_HARD";
	
	private static final String PREFERENCES_SOUND_ON = "PREFERENCES_SOUND_ON";
	private static final String PREFERENCES_TIMER_ON = "PREFERENCES_TIMER_ON";
	
	private static final String PREFERENCES_NUMBER_LAUNCHED = "PREFERENCES_NUMBER_LAUNCHED";
	
	private static final String PREFERENCES_WAS_COMENTED = "PREFERENCES_WAS_COMENTED";
	
	private static final String PREFERENCES_REMOVE_AD_CLICKED = "PREFERENCES_REMOVE_AD_CLICKED";

	private SharedPreferences mSharedPreferences;

	public Preferences(Context context) {
		// A null context falls back to the application's static context, so callers without a
		// context still reach the same preferences file.
		Context validContext = context == null ? AnimalsMemoryApplication
				.getContext() : context;
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(validContext);
	}

	/**
	 * Removes all information from sharedPreferences
	 */
	public void clearPreferences() {
		// Clears every key, including scores and premium state, so afterwards every getter returns
		// its default.
		Editor editor = mSharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	public void setSoundOn(boolean soundOn) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(PREFERENCES_SOUND_ON, soundOn);
		editor.commit();
	}

	public boolean isSoundOn() {
		// Defaults to true, so sound stays on until a setting is saved.
		boolean value = mSharedPreferences.getBoolean(PREFERENCES_SOUND_ON,
				true);
		return value;
	}

	public void setTimeGame(boolean timeGame) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(PREFERENCES_TIMER_ON, timeGame);
		editor.commit();
	}

	public boolean isTimeGame() {
		// Also defaults to true, so timed games are on until turned off.
		boolean value = mSharedPreferences.getBoolean(PREFERENCES_TIMER_ON,
				true);
		return value;
	}
	
	public void setLaunch(int launch) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(PREFERENCES_NUMBER_LAUNCHED, launch);
		editor.commit();
	}

	public int getLaunch() {
		// Returns 0 before the first setLaunch; nothing here increments it, so the caller keeps
		// the count.
		int value = mSharedPreferences.getInt(PREFERENCES_NUMBER_LAUNCHED, 0);
		return value;
	}
	
	public void setRated(boolean rated) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(PREFERENCES_WAS_COMENTED, rated);
		editor.commit();
	}

	public boolean isRated() {
		boolean value = mSharedPreferences.getBoolean(PREFERENCES_WAS_COMENTED, false);
		return value;
	}
	
	public boolean getPremium() {
		// Stays false until setPremium(true) has been committed.
		boolean value = mSharedPreferences.getBoolean(SHARED_IS_PREMIUM, false);
		return value;
	}

	public void setPremium(boolean premium) {
		Editor editor = mSharedPreferences.edit();
		editor.putBoolean(SHARED_IS_PREMIUM, premium);
		editor.commit();
	}

	/**
	 * Overwrites the stored score without comparing, so keeping the best score is up to the
	 * caller.
	 */
	public void setHighscoreEasy(int score) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(PREFERENCES_HIGHSCORE_EASY, score);
		editor.commit();
	}

	public int getHighscoreEasy() {
		int value = mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_EASY, 0);
		return value;
	}
	
	public void setHighscoreMedium(int score) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(PREFERENCES_HIGHSCORE_MEDIUM, score);
		editor.commit();
	}

	public int getHighscoreMedium() {
		int value = mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_MEDIUM, 0);
		return value;
	}
	
	public void setHighscoreHard(int score) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(PREFERENCES_HIGHSCORE_HARD, score);
		editor.commit();
	}

	public int getHighscoreHard() {
		int value = mSharedPreferences.getInt(PREFERENCES_HIGHSCORE_HARD, 0);
		return value;
	}
	
	public void setRemoveAds(int removeAds) {
		Editor editor = mSharedPreferences.edit();
		editor.putInt(PREFERENCES_REMOVE_AD_CLICKED, removeAds);
		editor.commit();
	}

	public int getRemoveAds() {
		// Stored as an int rather than a boolean flag, with 0 returned when nothing was saved.
		int value = mSharedPreferences.getInt(PREFERENCES_REMOVE_AD_CLICKED, 0);
		return value;
	}
	
	/**
	 * Takes epoch milliseconds, which SimpleIntentService compares against
	 * System.currentTimeMillis.
	 */
	public void setLastTimeOpened(long opened) {
		Editor editor = mSharedPreferences.edit();
		editor.putLong(LAST_TIME_OPENED, opened);
		editor.commit();
	}

	public long getLastTimeOpened() {
		// Returns 0 when unset, so SimpleIntentService treats the whole epoch time as elapsed.
		long value = mSharedPreferences.getLong(LAST_TIME_OPENED, 0);
		return value;
	}
}
