/*
 * Asks the main activity to save the map image on every click.
 */
package com.dalrivia.wordmap;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.saveMapImage();
	}
}
