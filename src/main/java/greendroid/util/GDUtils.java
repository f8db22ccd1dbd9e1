/*
 * Static shortcuts that go through the application context, so any context of the app, an activity
 * or a service, reaches the same objects.
 */
package greendroid.util;

import android.content.Context;

import greendroid.app.GDApplication;
import greendroid.image.ImageCache;

import java.util.concurrent.ExecutorService;

/**
 * Reaches the application's shared objects. The application context must be a GDApplication,
 * or a ClassCastException is thrown.
 */
public class GDUtils {

    public static GDApplication getGDApplication(Context context) {
        // The application context is cast, not the argument, so an Activity can be passed.
        return (GDApplication) context.getApplicationContext();
    }

    /**
     * The application's image cache.
     */
    public static ImageCache getImageCache(Context context) {
        return getGDApplication(context).getImageCache();
    }

    /**
     * The application's executor.
     */
    public static ExecutorService getExecutor(Context context) {
        return getGDApplication(context).getExecutor();
    }
}
