/*
 * Stand-in for the Google Play services ad banner, which no registry serves: a plain empty view
 * that serves no ad. Only the members the game calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * No ad is served, so the unit and the size are not used.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/**
	 * No ad is served: the listener hears that the request found none.
	 */
	public void loadAd(AdRequest adRequest) {
		if (mAdListener != null) {
			// Called at once inside loadAd, whereas the real view reports the failure later, after
			// its network request.
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		mAdListener = null;
	}
}
