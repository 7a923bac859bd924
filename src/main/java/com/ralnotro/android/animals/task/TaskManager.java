package com.ralnotro.android.animals.task;

/**
 * Lets background work hand a Runnable back to the implementer to run.
 */
public interface TaskManager {
	/**
	 * Interface hookup for a outside worker Task for the main thread to run.
	 * 
	 * @param callback
	 *            Runnable to run.
	 */
	public void runTaskCallback(Runnable callback);
}
