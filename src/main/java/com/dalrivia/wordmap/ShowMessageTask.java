/*
 * Adds one found word to the activity's suggestions. WordSearchTask posts one of these to the UI
 * thread for each result.
 */
package com.dalrivia.wordmap;

class ShowMessageTask implements Runnable {
	final WordSearchTask owner;
	final String word;
	ShowMessageTask(WordSearchTask owner, String word) {
		this.owner = owner;
		this.word = word;
	}
	
	@Override
	public void run() {
		owner.activity.addSuggestion(word);
	}
}
