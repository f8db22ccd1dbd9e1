/*
 * Sets up app-wide keys and crash reporting when the process starts, then initialises MainThread.
 * The application context is given to AppKeys before its instance fields are written or crash
 * reporting is set up.
 */
package com.dalrivia.wordmap;

import org.acra.annotation.ReportsCrashes;

import com.selverel.app.AppKeys;
import com.selverel.libs.ads.MainThread;

import greendroid.app.GDApplication;

@ReportsCrashes(formKey = "")
public class Application extends GDApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppKeys.setContext(getApplicationContext());

        AppKeys.getInstance().apiKey = "YOUR_ADMOB_AD_UNIT_ID";
        AppKeys.getInstance().flurryKey = "YOUR_FLURRY_API_KEY";
        AppKeys.initCrashReporting(this, "http://crashreports.example/android/ACRA/add.php?id=");

        MainThread.init();
    }    
}
