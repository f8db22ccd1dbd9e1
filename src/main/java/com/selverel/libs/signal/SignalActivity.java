/*
 * A FragmentActivity that publishes its lifecycle callbacks as named signals on its own SignalHub,
 * so components such as AdBanner can react without the activity subclass forwarding each call. The
 * hub is created and filled with the standard signal names in the constructor, before any callback
 * fires, because firing an unregistered name throws.
 */
package com.selverel.libs.signal;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

public class SignalActivity extends FragmentActivity {
	private SignalHub signals;
	/**
	 * Shared one-slot array passed as the args of onBackPressed; a listener sets slot 0 to a
	 * non-zero value to suppress the default back handling.
	 */
	Integer backPressedResult[] = new Integer[1];
	
	public SignalActivity() {
		this.signals = new SignalHub(this);
		SignalRegistrar.registerActivitySignals(signals);
	}
	
	public SignalHub getSignals() { return signals; }
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signals.fire("onCreate", null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		signals.fire("onResume", null);
	}
	
	@Override
	protected void onPause() {
		// The -pre signals fire before the framework call, so listeners act while the activity is
		// still resumed or alive; the plain ones fire after it returns.
		signals.fire("onPause-pre", null);

		super.onPause();
		
		signals.fire("onPause", null);
	}
	
	@Override
	protected void onDestroy() {
		signals.fire("onDestroy-pre", null);
		super.onDestroy();
		signals.fire("onDestroy", null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		signals.fire("onStop", null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		signals.fire("onStart", null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Listeners receive the request code, the result code and the intent in this order.
		Object[] args = {requestCode, resultCode, data};
		signals.fire("onActivityResult", args);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Object[] args = {outState};
		signals.fire("onSaveInstanceState", args);
	}

	@Override
	public void onBackPressed() {
		// Reset to 0 before each dispatch so a veto from an earlier press does not carry over.
		backPressedResult[0] = 0;
		signals.fire("onBackPressed", backPressedResult);
		if (backPressedResult[0] == 0)
			super.onBackPressed();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the activity is finishing, touch, trackball and generic motion events are dropped
		// and reported as unhandled.
		if (!isFinishing()) {
			return super.dispatchTouchEvent(ev);
		} else {
			return false;
		}
	}
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		if (!isFinishing()) {
			return super.dispatchTrackballEvent(ev);
		} else {
			return false;
		}
	}
	@Override
	@TargetApi(12)
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		if (!isFinishing()) {
			return super.dispatchGenericMotionEvent(ev);
		} else {
			return false;
		}
	}
}
