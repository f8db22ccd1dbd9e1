/*
 * Reports device facts through the AppKeys context: memory limits, display density and size, SDK
 * level and network state. Dpi comes from the mean of xdpi and ydpi when it agrees with
 * densityDpi, and otherwise from densityDpi alone. getDpi computes this once into two static
 * caches, which the per-cm getters read.
 */
package com.selverel.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.selverel.math.Stats;

public class DeviceInfo {
	

	/**
	 * Values under 1024 stay in bytes and then become KB; from 1024 KB the value is held in
	 * thousandths of a MB. For example, 5,242,880 bytes becomes 5120 KB, then 5000, printed as
	 * "5.000MB".
	 */
	public static String formatBytes(long bytes) {
		String unit = "bytes";

		if (bytes >= 1024) {
			bytes /= 1024;
			unit = "KB";
			if (bytes >= 1024) {
				bytes = (bytes * 1000) / 1024;
				unit = "MB";
			}
		}

		StringBuilder res = new StringBuilder(Long.toString(bytes));

		// Only the MB path reaches the comma loop: "10000000" becomes "10000.000", then i is 2,
		// giving "10,000.000MB".
		int i = res.length() - 3;

		if (unit.equals("MB")) {
			res.insert(i, ".");
			i = res.length() - 7;
		}

		for (; i > 0; i -= 3) {
			res.insert(i, ',');
		}
		if (unit != null)
			res.append(unit);
		return res.toString();
	}

	private static int amountOfMemoryExpectedInClass2 = -1;

	public static int getMemoryClass() {
		ActivityManager activityManager = (ActivityManager) AppKeys.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();
		return memoryClass;
	}
	
	public static int getMaxHeapMb() {
		Runtime rt = Runtime.getRuntime();
		// maxMemory is in bytes and integer division truncates, so 201,326,592 gives 192.
		long freeMemory = rt.maxMemory() / 1024 / 1024; 
		return (int) freeMemory;
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(dm);
		return dm;
	}

	public static DisplayMetrics getScreenMetrics() {
		return getDisplayMetrics(AppKeys.getContext());
	}

	
	/**
	 * Returns the mean of xdpi and ydpi; the diagonal figure is only logged.
	 */
	private static double averageDpi(DisplayMetrics displayMetrics) {
		  double x = displayMetrics.xdpi;
		  double y = displayMetrics.ydpi; 
		    double dpi = Math.sqrt(x * x + y * y);  
		    double avgDpi = (x + y) / 2d;
		    Log.d("DeviceInfo", "DPI = " + dpi + " avg = " + avgDpi);
		    return avgDpi;
	}
	
	/**
	 * Checks that the average x/y dpi agrees with the reported density dpi.
	 * @return true if x and y dpi are consistent
	 */
	public static boolean isDpiSane() {
		DisplayMetrics displayMetrics = getScreenMetrics();
		double avgDpi = averageDpi(displayMetrics);
		// For two values the coefficient is |a-b|/(a+b): an average of 300 against a density of
		// 320 gives 20/620, about 0.032, within 0.15.
		boolean sane = Stats.coefficientOfVariation(avgDpi, displayMetrics.densityDpi) <= 0.15;
		
		if (!sane) {
			Log.e("DeviceInfo", "x/y dpi are bad: " + displayMetrics.toString() + " " + displayMetrics.densityDpi);
		}
		return sane;
	}

	
	private static double cachedDpi = -1;
	private static double cachedDpiPerCm = -1;
	
	
	public static double getDpi(Context context) {
		// -1 means unset; once filled, every later call returns the cached value whatever context
		// is passed.
		if (cachedDpi < 0) {
			DisplayMetrics displayMetrics = getDisplayMetrics(context);
			// isDpiSane reads the AppKeys context metrics, not the context passed here.
			if (isDpiSane()) {
				cachedDpi = averageDpi(displayMetrics);
			} else {
				// fall back to the density bucket
				cachedDpi = displayMetrics.densityDpi;
			}
			
			// Filled together with cachedDpi; 254 dpi gives 100 per cm.
			cachedDpiPerCm = cachedDpi / 2.54;
		}
		return cachedDpi;
	}

	public static double getCachedDpi(Context context) {
		getDpi(context);
		return cachedDpi;
	}
	
	public static double getDpiPerCmFor(Context context) {
		if (cachedDpiPerCm > 0) {
			return cachedDpiPerCm;
		}
		getCachedDpi(context);
		return cachedDpiPerCm;
	}
	
	public static double getScreenDpiPerCm() {
		if (cachedDpiPerCm > 0) {
			return cachedDpiPerCm;
		}
		return getDpiPerCmFor(AppKeys.getContext());
	}

	public static int dpToPixels(int dp) {
		Resources r = AppKeys.getContext().getResources();
		// DENSITY_DEFAULT is 160, so 10 dp at 480 dpi gives 30 px.
		float px = dp * ((float)r.getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
		return Math.round(px);
	}
	
	public static double getScreenSizeCm() {
		DisplayMetrics displayMetrics = getScreenMetrics();
		double x = displayMetrics.widthPixels;
		double y = displayMetrics.heightPixels;
		double diagonalDpi;
		if (isDpiSane()) {
			double diagonalXInch = x/displayMetrics.xdpi;
			double diagonalYInch = y/displayMetrics.ydpi;
			
			diagonalDpi = Math.sqrt(diagonalXInch * diagonalXInch + diagonalYInch * diagonalYInch);
		} else {
			double diagonalPixels = Math.sqrt(x * x + y * y);
			// Example: 1080 by 1920 pixels at 440 dpi gives a diagonal of about 2203 pixels, 5.0
			// inches, 12.7 cm.
			diagonalDpi = diagonalPixels / displayMetrics.densityDpi; 
		}
		return diagonalDpi * 2.54;
	}

	
	public static int getScreenHeightPixels() {
		return getScreenMetrics().heightPixels;
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	
	public static boolean isNetworkConnected() {
		// check network info
		ConnectivityManager cm = (ConnectivityManager) AppKeys.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, or a network that is not connected all return
		// false.
		if (cm == null
				|| cm.getActiveNetworkInfo() == null
				|| !cm.getActiveNetworkInfo().isConnected()) {
			return false;
		} 
		return true;
	}

	
}
