package com.dalrivia.wordmap;

/**
 * Calls the activity's setupWordMap when run; it does no threading itself.
 */
class RestoreTask implements Runnable {
	final MainActivity activity;
	
	RestoreTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.setupWordMap();
	}
	
}
