/*
 * Runs one action on the handler from MainThread.getHandler after a delay given in seconds.
 * schedule cancels any pending run first. The delay is rounded to milliseconds, e.g. 1.2345 s
 * becomes 1235 ms.
 */
package com.dalrivia.wordmap.timer;

import android.os.Handler;

import com.selverel.libs.ads.MainThread;

public class DelayedTask 
{	
	Handler handler;
	double delaySeconds;
	public Runnable action;
	
	
	public DelayedTask(Runnable action, double delay_seconds)
	{
		this.handler = MainThread.getHandler();
		this.action = action;
		this.delaySeconds = delay_seconds;
	}
	
	public void schedule()
	{
		cancel();
		handler.postDelayed(action, getDelayMillis());
	}
	
	public long getDelayMillis()
	{
		return Math.round(delaySeconds * 1000);
	}
	
	public void cancel()
	{
		handler.removeCallbacks(action);
	}	
}
