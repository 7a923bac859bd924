/*
 * Callbacks the score dialog sends when its view is built and when it is dismissed.
 */
package com.ralnotro.android.animals.dialog;

public interface ScoreDialogListener {
	public void onLoadAction();
	public void onDismissAction();
}
