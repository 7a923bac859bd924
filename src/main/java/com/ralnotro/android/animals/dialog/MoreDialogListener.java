/*
 * Callback pair for a dialog's view loading and its dismissal.
 */
package com.ralnotro.android.animals.dialog;

public interface MoreDialogListener {
	public void onLoadAction();
	public void onDismissAction();
}
