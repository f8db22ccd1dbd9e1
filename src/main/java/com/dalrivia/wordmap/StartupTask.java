package com.dalrivia.wordmap;

/**
 * Calls the activity's loadWordIndex when run; it does no threading itself.
 */
class StartupTask implements Runnable {
	final MainActivity activity;

	StartupTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadWordIndex();
	}
	
}
