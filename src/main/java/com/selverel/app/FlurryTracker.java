/*
 * Listens on a signal hub for activity lifecycle signals and drives Flurry sessions: "onStart"
 * starts a session and "onStop" ends it. On the first onStart per install, tracked by a flag in
 * private shared preferences, it also logs one event of device details. The static apiKey is read
 * from the AppKeys singleton on the first start and is shared by all instances. onSignal does
 * nothing on debug-signed builds.
 */
package com.selverel.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;

import com.selverel.libs.ads.CpuInfo;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.signal.SignalHub;
import com.selverel.libs.signal.SignalListener;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker implements SignalListener {

	private static String apiKey = null;
	private final String prefsName = "flurry";
	private final String trackedKey = "did_tracking"; 
	
	public FlurryTracker(SignalActivity signalActivity) {
		this(signalActivity.getSignals());
	}

	public FlurryTracker(SignalHub signals) {
		signals.addListener(this);
	}

	public static void startSession(Context context) {
		// If flurryKey is still null, apiKey stays null and the lookup repeats on the next start.
		if (apiKey == null) {
			apiKey = AppKeys.getInstance().flurryKey;
		}
		if (apiKey != null) { // only when a key is set
			FlurryAgent.onStartSession(context, apiKey);
		}
	}

	public static void endSession(Context context) {
		if (apiKey != null) { // only when a key is set
			FlurryAgent.onEndSession(context);
		}
	}
	
	@Override
	public void onSignal(Object signaler, Comparable<?> signal, Object[] args) {
		if (AppKeys.isDebugBuildSafe()) {
			return;
		}
		// A signaler that is not an Activity throws rather than being ignored.
		if (!(signaler instanceof Activity)) {
			throw new RuntimeException("Signaler must be activity for flurry");
		}
		Activity activity = (Activity) signaler;
		if (signal.equals("onStart")) {
			startSession(activity);
			
			SharedPreferences prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			boolean tracked = prefs.getBoolean(trackedKey, false);
			if (!tracked) {
				logStartInfo();				
				// The flag is written only after the event is logged, so a failure while logging
				// leaves it unset for the next start.
				prefs.edit().putBoolean(trackedKey, true).commit();
			}
			
			
		} else if (signal.equals("onStop")) {
			endSession(activity);
		}
		
	}
	

	private void logStartInfo() {
		Map<String, String> ad = new HashMap<String, String>();
		ad.put("memoryClass", "" + DeviceInfo.getMemoryClass());
		ad.put("cpu", CpuInfo.getCpuInfo());
		ad.put("installer", AppKeys.getInstallerPackage());
		ad.put("screenSizeRound_cm", "" + Math.round(DeviceInfo.getScreenSizeCm()));
		ad.put("screenSize_cm", "" + DeviceInfo.getScreenSizeCm());
		// Inches are the centimetre size divided by 2.54.
		ad.put("screenSizeRound_inches", "" + Math.round(DeviceInfo.getScreenSizeCm() / 2.54));
		ad.put("screenSize_inches", "" + DeviceInfo.getScreenSizeCm() / 2.54);
		ad.put("internetConnected", "" + DeviceInfo.isNetworkConnected());
		FlurryAgent.logEvent("onStart_once_basic_info", ad);
	}

}
