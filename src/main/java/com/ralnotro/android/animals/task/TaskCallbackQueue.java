/*
 * Holds callbacks back until their owner is resumed. Under the list's lock, resume and pause flip
 * a flag. run first re-posts itself to the main looper, then either runs the callback at once or
 * appends it to the pending list.
 */
package com.ralnotro.android.animals.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The runTaskCallback rule of TaskFragment and TaskDialogFragment: a callback runs on the main
 * thread while its owner is resumed; callbacks given while it is not are kept in order and run
 * when it resumes.
 */
class TaskCallbackQueue {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mPendingCallbacks = new ArrayList<Runnable>();
	private boolean mIsResumed;

	void resume() {
		ArrayList<Runnable> pending;
		synchronized (mPendingCallbacks) {
			mIsResumed = true;
			// The pending list is copied and cleared under the lock, then run outside it. A
			// callback that calls run or pause therefore never changes the list being iterated,
			// and after a pause the remaining callbacks queue up again.
			pending = new ArrayList<Runnable>(mPendingCallbacks);
			mPendingCallbacks.clear();
		}
		for (Runnable callback : pending) {
			run(callback);
		}
	}

	void pause() {
		synchronized (mPendingCallbacks) {
			mIsResumed = false;
		}
	}

	void run(final Runnable callback) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// From another thread the check is made again on the main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					TaskCallbackQueue.this.run(callback);
				}
			});
			return;
		}
		synchronized (mPendingCallbacks) {
			if (!mIsResumed) {
				mPendingCallbacks.add(callback);
				return;
			}
		}
		// The callback runs outside the lock, so a slow callback does not hold it.
		callback.run();
	}
}
