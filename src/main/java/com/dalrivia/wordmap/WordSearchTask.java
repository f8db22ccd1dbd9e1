/*
 * Asks the repository for words matching query, with a limit argument of 10, and is itself the
 * callback. Unless the task has been cancelled, each found word is posted to the UI thread as a
 * suggestion; query must be set before doWork runs.
 */
package com.dalrivia.wordmap;

import com.selverel.libs.thread.LoopThread;

class WordSearchTask extends LoopThread implements WordCallback, Runnable {
	String query;
	final MainActivity activity;
	
	WordSearchTask(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onWordFound(String word) {
		if (!isCancelled()) {
			activity.runOnUiThread(new ShowMessageTask(this, word));
		}
	}
	@Override
	public void doWork() {
		activity.repository.lookupWords(query, 10, this);
	}
}
