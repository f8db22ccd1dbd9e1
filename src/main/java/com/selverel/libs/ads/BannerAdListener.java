/*
 * Receives AdMob callbacks for one AdBanner and logs each to Flurry under the event admob_listener
 * when the banner's trackEvents flag is set. It also reacts to two of them: a load notifies the
 * banner's BannerListener, and a close schedules a RefreshTask that calls refreshIfDue shortly
 * after.
 */
package com.selverel.libs.ads;

import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;
import java.util.Map;

class BannerAdListener extends AdListener
{
	final AdBanner banner;
	
	BannerAdListener(AdBanner banner) 
	{
		super();
		this.banner = banner;
	}
	
	@Override
	public void onAdLoaded (){
		if (banner.trackEvents)
		{
			String adName = banner.adName;
			// Each event's single parameter maps the ad name, or no_name_ad when it is null or
			// empty, to a status string.
			if (TextUtils.isEmpty(adName)) adName = "no_name_ad";
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(adName, "loaded");
			FlurryAgent.logEvent(GA_ADMOB_LISTENER_TOKEN, params);
		}
		
		// The BannerListener is optional and is notified only on successful loads.
		if (banner.listener != null)
		{
			banner.listener.onBannerLoaded(banner);
		}
	}
	
	@Override
	public void onAdFailedToLoad (int errCode)
	{
		if (banner.trackEvents)
		{
			String adName = banner.adName;
			if (TextUtils.isEmpty(adName)) adName = "no_name_ad";
			
			Map<String, String> params = new HashMap<String, String>();
			// The status carries the SDK error code, e.g. load_failed_3 for errCode 3.
			params.put(adName, "load_failed_" + errCode);
			FlurryAgent.logEvent(GA_ADMOB_LISTENER_TOKEN, params);
		}
	}
	
	@Override
	public void onAdOpened ()
	{
		if (banner.trackEvents)
		{
			String adName = banner.adName;
			if (TextUtils.isEmpty(adName)) adName = "no_name_ad";
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(adName, "opened");
			FlurryAgent.logEvent(GA_ADMOB_LISTENER_TOKEN, params);
		}
	}
	
	@Override
	public void onAdLeftApplication ()
	{
		if (banner.trackEvents)
		{
			String adName = banner.adName;
			if (TextUtils.isEmpty(adName)) adName = "no_name_ad";
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(adName, "left");
			FlurryAgent.logEvent(GA_ADMOB_LISTENER_TOKEN, params);
		}
	}

	@Override
	public void onAdClosed ()
	{
		if (banner.trackEvents)
		{
			String adName = banner.adName;
			if (TextUtils.isEmpty(adName)) adName = "no_name_ad";
			
			Map<String, String> params = new HashMap<String, String>();
			params.put(adName, "closed");
			FlurryAgent.logEvent(GA_ADMOB_LISTENER_TOKEN, params);
		}
	
		// The 10 ms delay defers the reload past this callback; refreshIfDue still skips it unless
		// the refresh interval has passed since the last load request.
		MainThread.getHandler()
			.postDelayed(new RefreshTask(this), 10);
	}


	static final String GA_ADMOB_LISTENER_TOKEN = "admob_listener";

}
