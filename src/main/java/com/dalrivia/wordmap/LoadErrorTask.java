/*
 * Reports a database load failure by printing the stack trace and showing a toast with the
 * exception message. It then hides the progress indicator and finishes the activity.
 */
package com.dalrivia.wordmap;

import com.selverel.app.Messages;

import java.io.IOException;

class LoadErrorTask implements Runnable {
	final MainActivity activity; 
	final IOException error;
	
	LoadErrorTask(MainActivity activity, IOException error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		error.printStackTrace();
		Messages.showToast("Error loading database: " 
				+ error.getMessage());
		activity.hideProgress();
		activity.finish();
	}
	
}
