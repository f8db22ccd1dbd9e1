package com.selverel.libs.ads;

/**
 * Called from onAdLoaded on every successful load, refreshes included.
 */
public interface BannerListener {
	/**
	 * Called when the banner's ad has loaded.
	 * 
	 * @param banner the banner whose ad was loaded
	 */
	public void onBannerLoaded(AdBanner banner);
}
