/*
 * Stand-in for Google Play in-app billing, which no registry serves and which is not rebuilt here.
 * It knows no price and answers every purchase unpaid; only a test's own call to setAnswerPaid
 * makes it answer paid.
 */
package com.android.vending.billing;

import android.content.Intent;

public class InAppBilling {

	public interface PurchaseListener {
		public void onPurchaseFinished(boolean paid);
	}

	private static boolean mAnswerPaid = false;

	private int mRequestCode;
	private boolean mIsPurchaseStarted;

	/**
	 * For tests only.
	 */
	public static void setAnswerPaid(boolean answerPaid) {
		mAnswerPaid = answerPaid;
	}

	/**
	 * There is no store to ask, so no price is known.
	 */
	public String getPrice(String sku) {
		return null;
	}

	public void purchase(String sku, int requestCode, PurchaseListener listener) {
		mRequestCode = requestCode;
		mIsPurchaseStarted = true;
		listener.onPurchaseFinished(mAnswerPaid);
	}

	/**
	 * Whether the result is that of a purchase started here.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return mIsPurchaseStarted && requestCode == mRequestCode;
	}
}
