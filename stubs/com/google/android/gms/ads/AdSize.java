package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad size (not rebuilt here): only the smart banner, whose size the ad
 * server would choose.
 */
public final class AdSize {
	/**
	 * Carries no width or height, unlike AdMob's.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
