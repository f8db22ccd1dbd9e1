/*
 * Treats an IME_NULL editor action with a key-down event as a request to click the first
 * suggestion. It returns true, so every editor action is consumed.
 */
package com.dalrivia.wordmap;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
	final MainActivity activity;

	SearchActionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, 
			KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL  
		        && event.getAction() == KeyEvent.ACTION_DOWN) { 
			activity.clickFirstSuggestion();
		}
		return true;
	}
}
