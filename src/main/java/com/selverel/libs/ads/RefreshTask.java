/*
 * Runnable posted after an ad closes that asks the owning listener's banner to reload if its
 * refresh interval has elapsed.
 */
package com.selverel.libs.ads;

import android.util.Log;

class RefreshTask implements Runnable
{
	final BannerAdListener owner;
	
	RefreshTask(BannerAdListener listener)
	{
		this.owner = listener;
	}

	@Override
	public void run() 
	{
		Log.d(AdMobs.LOG_TAG, "Refreshing ad");
		owner.banner.refreshIfDue();
	}
}
