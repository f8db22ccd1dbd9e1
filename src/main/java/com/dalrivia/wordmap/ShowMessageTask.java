package com.dalrivia.wordmap;

/**
 * Runs on the UI thread and adds one found word to the results.
 */
class ShowMessageTask implements Runnable {
	final WordSearchTask owner;
	final String message;
	ShowMessageTask(WordSearchTask owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
	@Override
	public void run() {
		owner.activity.addSuggestion(message);
	}
}
