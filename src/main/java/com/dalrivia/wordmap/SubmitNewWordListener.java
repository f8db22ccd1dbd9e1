/*
 * Hides the new-word layout, then clicks the first suggestion, so submitting acts like choosing
 * the top search result.
 */
package com.dalrivia.wordmap;

import android.view.View;

class SubmitNewWordListener implements View.OnClickListener {
	final MainActivity activity;
	
	SubmitNewWordListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.findViewById(R.id.newWordLayout).
			setVisibility(View.GONE);
		activity.clickFirstSuggestion();
	}
}
