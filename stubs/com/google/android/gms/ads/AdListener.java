/*
 * Stand-in for the Google Play services ad listener, which no registry serves. Only the callbacks
 * the game overrides; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
