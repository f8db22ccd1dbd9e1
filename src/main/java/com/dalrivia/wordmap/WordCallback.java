package com.dalrivia.wordmap;

public interface WordCallback
{
	/**
	 * Called once per line read by lookupWords, with whatever readWord returned (the line's first
	 * field), while the store lock is held.
	 */
	void onWordFound(String word);
}
