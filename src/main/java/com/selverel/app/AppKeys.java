/*
 * Keeps process-wide app state in statics: the application, its application context, and a lazily
 * created singleton holding keys and the target Store. init or setContext must run first, because
 * every context-based helper goes through getContext, which throws a RuntimeException while the
 * context is unset. openStoreListing chooses a store URI from the installer name and the
 * singleton's store. If no app handles that URI, it retries with the market scheme and then shows
 * a toast.
 */
package com.selverel.app;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;

import com.selverel.libs.ads.MainThread;

public class AppKeys {
	
	public static Application application;
	public static Context appContext;
		
	public String flurryKey;
	public String apiKey;
	
	/**
	 * Null means no store was chosen, which sends openStoreListing to the market scheme unless the
	 * installer is Amazon.
	 */
	public Store store = null;

	static AppKeys instance = null;
	
	
	public static AppKeys getInstance() {
		if (instance == null) {
			instance = new AppKeys();
		}
		return instance;
	}
	
	
	public static Context getContext() {
		if (appContext == null) {
			throw new RuntimeException("AppKeys setContext not set");
		}
		return appContext;
	}
	
	public static AssetManager getAssets() {
		return getContext().getAssets();
	}
	
	public static void setContext(Context context) {
		// Stores the application context rather than the one passed, so an Activity given here is
		// not held.
		appContext = context.getApplicationContext();
	}
	
	public static String getPackageName() {
		return getContext().getPackageName();
	}
	
	public static void openStoreListing(Context context, String packageId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String url = null;
		
		// Ensures the static instance exists before instance.store is read below; without this the
		// first call could read a null instance.
		AppKeys.getInstance();
		// An Amazon installer takes the Amazon URI even when store names another store.
		if (isAmazonInstall() || instance.store == Store.Amazon) {
			url = "amzn://apps/android?p=" + packageId;
		} else if (instance.store == Store.Samsung) {
			// FLAG_INCLUDE_STOPPED_PACKAGES exists from API level 12, so it is only added above
			// 11.
			if (DeviceInfo.getSdkVersion() > 11) {
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			url = "samsungapps://ProductDetail/" + packageId;
		} else {
			url = "market://details?id=" + packageId;
		}
		intent.setData(Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// fall back to the Play Store listing
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			url = "market://details?id=" + packageId;
			// A fresh intent without the store-specific flags; if nothing handles this either, a
			// toast is shown instead.
			try {
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (ActivityNotFoundException innerEx) {
				Messages.showToast("No app store found.");
			} 
		} 
	}
	
	public static String getInstallerPackage() {
		return getContext().getPackageManager().getInstallerPackageName(getPackageName());
	}
	
	public static boolean isAmazonInstall() {
		String installer = getInstallerPackage();
		// The match is case-insensitive under Locale.US, and a null installer name counts as not
		// Amazon.
		return installer != null && installer.toLowerCase(java.util.Locale.US).contains("amazon");
	}
	
	public static void init(Application application) {
		AppKeys.application = application;
		MainThread.init();
		// A context set earlier by setContext is kept; only an unset one is filled from the
		// application.
		if (appContext == null) {
			AppKeys.setContext(application);
		}
	}
	
	public static void initCrashReporting(Application application, String baseUrl) {
		if (AppKeys.application == null) {
			init(application);
		}
		ACRAConfiguration config = ACRA.getConfig();
		// No separator is added, so baseUrl must already end with whatever the endpoint expects
		// before the package name.
		String url = baseUrl + getPackageName();
		Log.d("AppKeys", "ACRA url = [" + url + "]");
		// The config is changed and set back before ACRA.init, so reports use this URI from the
		// start.
		config.setFormUri(url);
		config.setFormKey("");
		ACRA.setConfig(config);
		ACRA.init(application);
		ACRA.getErrorReporter().checkReportsOnApplicationStart();
	}

	/**
	 * Returns whether the app is signed with a debug certificate; false if the check fails.
	 */
	public static boolean isDebugBuildSafe() {
		boolean debug=false;
		try {
			debug = hasDebugSignature();
		} catch (PackageManager.NameNotFoundException e1) {
		} catch (CertificateException e1) {
		}
		return debug;
	}

	public static boolean hasDebugSignature() throws PackageManager.NameNotFoundException, CertificateException {
		final PackageInfo info = getContext().getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		final Signature cert  = info.signatures[0];
		final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		final ByteArrayInputStream stream = new ByteArrayInputStream(cert.toByteArray());
		final X509Certificate x509Cert = (X509Certificate)certificateFactory.generateCertificate(stream);
		// Only the first signature is read, and the issuer DN is what gets tested; any case of
		// "debug" in it returns true.
		String subjectDN = x509Cert.getIssuerDN().getName();
		Log.d("AppKeys", "debug = " + subjectDN);
		final boolean debug = subjectDN.toLowerCase(java.util.Locale.US).contains("debug");
		return debug;
	}

	
	
}
