/*
 * Finishes the main activity whenever the dialog it listens to is dismissed, by any means.
 */
package com.dalrivia.wordmap;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;
		
	ExitOnDismissListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
	
}
