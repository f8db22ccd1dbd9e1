package com.dalrivia.wordmap;

/**
 * Calls the activity's showStorageError when run; it does no threading itself.
 */
class RefreshTask implements Runnable {
	final MainActivity activity;
	
	RefreshTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showStorageError();
	}
	
}
