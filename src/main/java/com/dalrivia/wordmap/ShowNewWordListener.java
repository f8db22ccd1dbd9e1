/*
 * Makes the new-word layout visible on click. HideNewWordListener and SubmitNewWordListener set it
 * back to GONE.
 */
package com.dalrivia.wordmap;

import android.view.View;

class ShowNewWordListener implements View.OnClickListener {
	final MainActivity activity;
	
	ShowNewWordListener(MainActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(View view) {
		activity.findViewById(R.id.newWordLayout).
			setVisibility(View.VISIBLE);
	}
}
