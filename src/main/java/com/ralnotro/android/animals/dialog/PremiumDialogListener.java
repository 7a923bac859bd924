/*
 * Callbacks PremiumDialog fires on view creation, dismissal and the buy tap.
 */
package com.ralnotro.android.animals.dialog;

public interface PremiumDialogListener {
	public void onLoadAction();
	public void onDismissAction();
	public void buyAction();
}
