/*
 * Callbacks the settings dialog sends when its view is built and when it is dismissed.
 */
package com.ralnotro.android.animals.dialog;

public interface SettingsDialogListener {
	public void onLoadAction();
	public void onDismissAction();
}
