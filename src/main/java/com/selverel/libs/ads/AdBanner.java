/*
 * Wraps an AdView so that ad loads are limited to one per refresh interval and the view follows
 * the activity lifecycle. The constructor installs a BannerAdListener on the view and subscribes
 * to the activity's SignalHub, whose pause, resume and destroy signals are forwarded to the
 * AdView.
 */
package com.selverel.libs.ads;

import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalListener;

public class AdBanner implements SignalListener {
	String adName;
	boolean trackEvents;

	private AdView adView;
	private AdRequest request;
	
	private long refreshIntervalMs;
	private long lastLoadTime;
	
	BannerListener listener;
	
	/**
	 * Throws on a null request because every later load reuses it; a null adView is accepted and
	 * turns refreshIfDue and onSignal into no-ops.
	 */
	public AdBanner(SignalActivity app, AdView adView, AdRequest request) 
	{
		if (request == null) throw new RuntimeException("Ad request cannot be null");
		
		this.adView = adView;
		this.request = request;
		this.adName = null;
		this.trackEvents = false;
		refreshIntervalMs = 10 * 1000;
		// Starting at -1 makes the first elapsed value uptime plus one, e.g. 50,000 ms at uptime
		// 49,999, so the first refreshIfDue loads once uptime exceeds the interval.
		lastLoadTime = -1;
		
		attachListener();
		// The hub holds listeners weakly, so signals reach this banner only while something else
		// keeps it reachable.
		app.getSignals().addListener(this);
	}
	
	private void attachListener() {
		if (adView != null) {
			final BannerAdListener listener = new BannerAdListener(this);
			adView.setAdListener(listener);
		}
	}
	
	public void refreshIfDue()
	{
		if (adView == null) return;
		
		long now = SystemClock.uptimeMillis();
		long elapsed = now - lastLoadTime;

		// Strictly greater, so a call at exactly 10,000 ms is deferred.
		if (elapsed > refreshIntervalMs)
		{
			adView.loadAd(request);
			
			// Recorded when the load is requested, not when it finishes, so a failed load still
			// starts a new interval.
			lastLoadTime = now;
		}
	}

	@Override
	public void onSignal(Object owner, Comparable<?> signal, Object[] args) {
		if (adView == null) return;
		
		// you must make sure your activity calls the signals
		// doing it like this in a listener simplifies app code but could introduce
		// bugs if signals are fired in the wrong order.
		if (signal.equals("onPause-pre"))
			adView.pause();
		else if (signal.equals("onResume"))
			adView.resume();
		else if (signal.equals("onDestroy-pre"))
			adView.destroy();
	}

}
