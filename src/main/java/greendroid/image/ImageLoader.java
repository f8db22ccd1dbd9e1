/*
 * The constructor fills shared static state from the context: the application's cache and
 * executor, the density-scaling decode options and the assets. loadImage submits an ImageFetcher
 * to that executor, and the fetcher reads the statics directly. uniqueName stands apart, a
 * synchronized counter for building cache names.
 */
package greendroid.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import greendroid.util.GDUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class ImageLoader {
	
	static final String TAG = ImageLoader.class.getSimpleName();
	
    /**
     * Static, so the first loader fills these and every later instance shares them. Only
     * assetManager is replaced on each construction.
     */
    static ImageCache imageCache;
    static BitmapFactory.Options defaultOptions;
    static AssetManager assetManager;
    private static ExecutorService executor;
    
    private static long counter = 0;
    
    /**
     * Creates a new bitmap loader. The context is used to setup the decode
     * options, get the assets and get the executor service.
     * 
     * @param context The context for this application.
     */
    public ImageLoader(Context context) {
    	// Each static is filled only while it is null, so a later loader made with another context
    	// reuses the first one's cache, executor and options.
    	if (imageCache == null) {
    		imageCache = GDUtils.getImageCache(context);
    	}
    	if (executor == null) {
    		executor = GDUtils.getExecutor(context);
    	}
    	if (defaultOptions == null) {
    		// Built once, from the first context's density, so a later density change is not
    		// picked up.
    		defaultOptions = new BitmapFactory.Options();
    		defaultOptions.inDither = true;
    		defaultOptions.inScaled = true;
    		// Decoded images are treated as 160 dpi and scaled to the device density. A 320 dpi
    		// screen doubles their size.
    		defaultOptions.inDensity = DisplayMetrics.DENSITY_DEFAULT;
    		defaultOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
    	}
    	// Replaced on every construction, so fetchers that run later read the assets of the most
    	// recently made loader.
    	assetManager = context.getAssets();
    }

    /**
     * Submit a load resource request to this loader.
     *
     * @return A future to track the task state.
     */
    public Future<?> loadImage(String path, ImageLoaderCallback callback, ImageProcessor processor, BitmapFactory.Options options) {
    	// ImageFetcher makes its handler here, on the calling thread, so callbacks come back to
    	// that thread.
    	return executor.submit(new ImageFetcher(this, path, callback, processor, options));
    }

    /**
     * Creates a name for caching. If this method is called multiple times, each
     * time specifying the same name, a unique name will be returned.
     * 
     * @param name - A base name to make unique.
     * 
     * @return A unique name which won't be guaranteed since the cap can be
     * reached. When the cap is reached the sequence id is set to 0.
     */
    public static synchronized String uniqueName(String name) {
    	// On reaching Long.MAX_VALUE the counter restarts and the next suffix is 1. Names produced
    	// before and after the restart can repeat.
    	if (counter == Long.MAX_VALUE) {
    		Log.w(TAG, "Reached max value for long. Resetting to 0. Cache name is no longer guranteed to be unique.");
    		counter = 0;
    	}
    	counter++;
    	// Calling with "icon" gives "icon_1", then "icon_2".
    	return name + "_" + counter;
    }
}
