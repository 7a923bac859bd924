/*
 * Forwards the dialog's lifecycle to a TaskCallbackQueue. Resume follows super.onResume and pause
 * comes before super.onPause, so callbacks only run while the dialog is fully resumed.
 */
package com.ralnotro.android.animals.task;

import android.support.v4.app.DialogFragment;

/**
 * A DialogFragment that runs task callbacks on the main thread while it is resumed, and keeps the
 * others until it resumes.
 */
public abstract class TaskDialogFragment extends DialogFragment implements TaskManager {

	private final TaskCallbackQueue mTaskCallbacks = new TaskCallbackQueue();

	@Override
	public void onResume() {
		super.onResume();
		mTaskCallbacks.resume();
	}

	@Override
	public void onPause() {
		mTaskCallbacks.pause();
		super.onPause();
	}

	@Override
	public void runTaskCallback(Runnable callback) {
		mTaskCallbacks.run(callback);
	}
}
