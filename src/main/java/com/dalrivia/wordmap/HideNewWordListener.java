/*
 * Hides the new-word layout with GONE on click, so the layout also stops taking up space.
 */
package com.dalrivia.wordmap;

import android.view.View;

class HideNewWordListener implements View.OnClickListener {
	final MainActivity activity;
	
	HideNewWordListener(MainActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(View view) {
		activity.findViewById(R.id.newWordLayout).
			setVisibility(View.GONE);
	}
}
