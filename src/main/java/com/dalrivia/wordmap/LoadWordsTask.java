/*
 * Loads a node's words, then posts ClearLoadingTask to the node's main-thread handler so the
 * active flag is cleared there.
 */
package com.dalrivia.wordmap;

class LoadWordsTask implements Runnable {
	final WordNode node;
	
	LoadWordsTask(WordNode node) {
		this.node = node;
	}
	
	@Override
	public void run() {
		node.loadWords();
		node.mainHandler.post(new ClearLoadingTask(this));
	}
}
