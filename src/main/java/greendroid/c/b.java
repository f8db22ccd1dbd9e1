package greendroid.c;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class b {
	
	static final String a_3 = b.class.getSimpleName();
	
    /**
     * Static, so the first loader fills these and every later instance shares them. Only e is
     * replaced on each construction.
     */
    static a b;
    static BitmapFactory.Options d;
    static AssetManager e;
    private static ExecutorService c;
    
    private static long f = 0;
    
    /**
     * Creates a new bitmap loader. The context is used to setup the decode
     * options, get the assets and get the executor service.
     * 
     * @param context The context for this application.
     */
    public b(Context context) {
    	if (b == null) {
    		b = greendroid.d.a.b(context);
    	}
    	if (c == null) {
    		c = greendroid.d.a.c(context);
    	}
    	if (d == null) {
    		d = new BitmapFactory.Options();
    		d.inDither = true;
    		d.inScaled = true;
    		// Decoded images are treated as 160 dpi and scaled to the device density. A 320 dpi
    		// screen doubles their size.
    		d.inDensity = 160;
    		d.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
    	}
    	e = context.getAssets();
    }

    /**
     * Submit a load resource request to this loader.
     *
     * @return A future to track the task state.
     */
    public Future<?> a(String path, f callback, g params, BitmapFactory.Options options) {
    	return c.submit(new d(this, path, callback, params, options));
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
    public static synchronized String a(String name) {
    	// On reaching Long.MAX_VALUE the counter restarts and the next suffix is 1. Names produced
    	// before and after the restart can repeat.
    	if (f == Long.MAX_VALUE) {
    		Log.w(a_3, "Reached max value for long. Resetting to 0. Cache name is no longer guranteed to be unique.");
    		f = 0;
    	}
    	f++;
    	// Calling with "icon" gives "icon_1", then "icon_2".
    	return name + "_" + f;
    }
}
