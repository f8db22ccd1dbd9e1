/*
 * Clears a node's active flag once LoadWordsTask has finished loading its words, which lets
 * scheduleLoad start another load.
 */
package com.dalrivia.wordmap;

class ClearLoadingTask implements Runnable {
	final LoadWordsTask loadTask;
	ClearLoadingTask(LoadWordsTask task) {
		loadTask = task;
	}
	
	@Override
	public void run() {
		loadTask.node.data.setActive(false);
	}
}
