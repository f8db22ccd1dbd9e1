/*
 * Starts a new search after every edit of the search field. The text is read from activity.input
 * rather than from the Editable passed in, and the other two callbacks do nothing.
 */
package com.dalrivia.wordmap;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final MainActivity activity;

	SearchTextWatcher(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.startSearch(
			activity.input.getText().toString());
	}

}
