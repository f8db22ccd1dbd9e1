/*
 * Shows a toast that the word has no synonyms. WordNode.loadWords posts it to the main thread when
 * the repository has no related words.
 */
package com.dalrivia.wordmap;

import com.selverel.app.Messages;

class NoSynonymsTask implements Runnable {
	final WordNode node;

	NoSynonymsTask(WordNode node) {
		this.node = node;
	}
	
	@Override
	public void run() {
		Messages.showToast("No synonyms for this word in database");
	}
}
