package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener (not rebuilt here): every event does nothing unless
 * overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
