/*
 * Returns the app's external cache folder from the AppKeys context, or its internal cache folder
 * when the external one is null.
 */
package com.selverel.app;

import android.content.Context;

import java.io.File;

public final class CacheDirectory {
	public static File getCacheDir() {
		Context context = AppKeys.getContext();
		File dir = context.getExternalCacheDir();
		if (dir == null) { // external storage unavailable
			dir = context.getCacheDir();
		}
		return dir;
	}
}
