/*
 * Once a file has been saved, passes its location to the main activity's shareFile.
 */
package com.dalrivia.wordmap;

import com.selverel.app.OnSavedListener;

import java.io.File;

class FileReadyListener implements OnSavedListener {
	final MainActivity activity;
	
	FileReadyListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSaved(File location) {
		activity.shareFile(location);
	}
}
