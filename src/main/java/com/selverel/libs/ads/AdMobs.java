/*
 * Static factories that build an AdMob AdView inside a given ViewGroup, wrap it in an AdBanner and
 * optionally trigger its first load. The convenience methods narrow down to createAndLoadBanner,
 * which calls createBanner and then refreshIfDue on the result. createBanner fills in a
 * smart-banner size and a request from buildRequest when either argument is null.
 */
package com.selverel.libs.ads;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdRequest.Builder;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.selverel.app.AppKeys;
import com.selverel.libs.signal.SignalActivity;

public class AdMobs 
{
	final static String LOG_TAG = AdMobs.class.getSimpleName();
	public static boolean testDevicesAdded = false;
	
	/**
	 * Returns null without touching the view group when the unit id is null or empty; otherwise
	 * the new AdView is added to vg before the banner is built around it.
	 */
	public static AdBanner createBanner(SignalActivity app, ViewGroup vg, String adUnitID, AdSize size, AdRequest adRequest)
	{
		AdBanner banner;
		
		if (TextUtils.isEmpty(adUnitID)) {
			Log.w(LOG_TAG, "Cannot create admob ad because ad unit id is not provided");
			return null;
		}

		if (size == null) size = AdSize.SMART_BANNER;
		if (adRequest == null) adRequest = buildRequest();
		
		AdView adView = new AdView(app);
		adView.setAdUnitId(adUnitID);
	    adView.setAdSize(size);

	    vg.addView(adView);
	    
	    banner = new AdBanner(app, adView, adRequest);
	    
		return banner;
	}
	
	public static AdBanner createDefaultBanner(SignalActivity app, int viewId) {
		// Uses the apiKey value from AppKeys as the ad unit id.
		return createBannerById(app, viewId, AppKeys.getInstance().apiKey);
	}
	
	public static AdBanner createBannerById(SignalActivity app, int viewId, String adUnitId) {
		// The view found by viewId must be a ViewGroup, or the cast throws.
		ViewGroup adHolder = (ViewGroup)app.findViewById(viewId);
		return createBannerInGroup(app, adHolder, adUnitId);
	}

	public static AdBanner createBannerInGroup(SignalActivity app, ViewGroup adHolder, String adUnitId) {
		return createAndLoadBanner(app, adHolder, adUnitId, null, null);
	}
	
	public static AdBanner createAndLoadBanner(SignalActivity app, ViewGroup vg, String adUnitID, AdSize size, AdRequest adRequest)
	{
		AdBanner banner = createBanner(app, vg, adUnitID, size, adRequest);
		
		// this verifies that we only load if it's time
		if (banner != null)
			banner.refreshIfDue();
		
		return banner;
	}
	
	/**
	 * Every request built here passes through addTestDevices first.
	 */
	public static AdRequest buildRequest() {
		Builder b = new Builder();
		addTestDevices(b);
		return b.build();
	}
	
	public static void addTestDevices(Builder b) {
		// Once testDevicesAdded is true, builders get no test devices at all.
		if (testDevicesAdded)
			return;
		
	    b.addTestDevice("8A63DC6437621149BF8805E777A1E9B9");
	    b.addTestDevice("E6597B122B51975163C9F4741C3263E7");
	    b.addTestDevice("C0E028DD9FE1C58A60CED80E190EF63E");
	    b.addTestDevice("B0E11D3CAB6E9A5E43D79F67B55C3F44");
	    b.addTestDevice("F94C3F7BF5B64DEE7440100D01A491C2");
	    b.addTestDevice("FB8EDE7E07FA5349971C664353FA33D1");
	}
}
