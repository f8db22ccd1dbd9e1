/*
 * The application object owns one executor, one image cache and a list of low-memory listeners,
 * each made on first use. The ImageCache registers itself when it is constructed, so onLowMemory
 * flushes it.
 */
package greendroid.app;

import android.app.Application;

import greendroid.image.ImageCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class GDApplication extends Application {

    /**
     * Static, so every thread pool the application makes shares one sequence of thread numbers.
     */
    public static final ThreadFactory THREAD_FACTORY = new BackgroundThreadFactory();

    private ExecutorService executor;
    private ImageCache imageCache;

    private ArrayList<WeakReference<OnLowMemoryListener>> lowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();

    /**
     * Created on first call with 5 threads, then reused.
     */
    public ExecutorService getExecutor() {
    	if (executor == null) {
    		executor = Executors.newFixedThreadPool(5, THREAD_FACTORY);
    	}
    	return executor;
    }

    public ImageCache getImageCache() {
    	if (imageCache == null) {
    		// Constructing the cache registers it as a low-memory listener of this application.
    		imageCache = new ImageCache(this);
    	}
    	return imageCache;
    }
    
    /**
     * Listeners are held weakly, and null ones are ignored.
     */
    public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
    	if (listener != null) {
        	lowMemoryListeners.add(new WeakReference<OnLowMemoryListener>(listener));
    	}
    }

    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	// Walks the list once, telling the live listeners and dropping entries whose listener has
    	// been collected.
    	for (int i = 0; i < lowMemoryListeners.size();) {
    		WeakReference<OnLowMemoryListener> ref = lowMemoryListeners.get(i);
    		OnLowMemoryListener listener = ref.get();
    		if (listener == null) {
    			// The index advances only when nothing was removed, so the element that shifts
    			// into place i is not skipped.
    			lowMemoryListeners.remove(i);
    		} else {
    			listener.onLowMemoryReceived();
    			i++;
    		}
    	}
    }
}
