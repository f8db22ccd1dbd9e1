/*
 * Starts and stops EasyTracker activity tracking when the activity emits its "onStart" and
 * "onStop" signals. Constructing the listener is enough, because the constructor registers it with
 * the activity's signal set.
 */
package com.dalrivia.wordmap;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalListener;

public class AnalyticsLifecycleListener implements SignalListener {
	
	public AnalyticsLifecycleListener(SignalActivity a) {
		a.getSignals().addListener(this);
	}
	
	@Override
	public void onSignal(Object source, Comparable<?> name, Object[] args) {
		// Every signal source is cast to Activity. Signal names other than these two are ignored.
		Activity a = (Activity)source;
		if (name.equals("onStart")) {
			EasyTracker.getInstance(a).activityStart(a);
		} else if (name.equals("onStop")) {
			EasyTracker.getInstance(a).activityStop(a);
		}
	}
}
