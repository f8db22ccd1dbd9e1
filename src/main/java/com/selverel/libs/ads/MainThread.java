/*
 * Static helpers for the main thread: a Handler on the main Looper, made lazily, and checks that
 * compare the calling thread's Looper with the main one.
 */
package com.selverel.libs.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a Handler on the main Looper and tells whether code runs on the main thread.
 */
public class MainThread
{
	static Handler handler;

	public static void init()
	{
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Creates the handler on first use if init has not run yet.
	 */
	public static Handler getHandler()
	{
		if (handler == null) init();
		return handler;
	}

	public static boolean isMainThread()
	{
		// A thread without a Looper gets null from myLooper, so it is reported as not the main
		// thread.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static boolean isCurrent()
	{
		return isMainThread();
	}

	/**
	 * Throws a RuntimeException when called off the main thread.
	 */
	public static void checkMainThread()
	{
		if (!isMainThread()) throw new RuntimeException("must be called on the main thread");
	}
}
