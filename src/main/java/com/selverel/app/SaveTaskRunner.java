/*
 * Runnable that shows a SaveImageTask's saved toast and listener call when it runs.
 */
package com.selverel.app;

final class SaveTaskRunner implements Runnable {
	private final SaveImageTask task;

	SaveTaskRunner(SaveImageTask task) {
		this.task = task;
	}

	public void run() {
		task.showSavedToast(null);
	}
}
