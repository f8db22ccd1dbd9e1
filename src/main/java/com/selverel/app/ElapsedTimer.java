/*
 * Measures time since construction or reset with elapsedRealtime, which keeps counting through
 * deep sleep.
 */
package com.selverel.app;

import android.os.SystemClock;

public class ElapsedTimer {

	private long startTime;
	
	public ElapsedTimer() {
		reset();
	}
	public void reset() {
		startTime = SystemClock.elapsedRealtime();
	}

	public void startAfter(double seconds) {
		// A future start makes readings negative at first: startAfter(1.5) reads about -1500 ms
		// right away.
		startTime = Math.round(seconds * 1000) + SystemClock.elapsedRealtime();
	}
	

	public long getElapsedMillis() {
		long millis = SystemClock.elapsedRealtime() - startTime;
		return millis;
	}

	public double getElapsedSeconds() {
		return getElapsedMillis()/1000d;
	}
	
	
}
