package greendroid.a;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class a extends Application {

    public static final ThreadFactory a = new b();

    private ExecutorService b;
    private greendroid.c.a c;

    private ArrayList<WeakReference<c>> d = new ArrayList<WeakReference<c>>();

    /**
     * Created on first call with 5 threads, then reused.
     */
    public ExecutorService a() {
    	if (b == null) {
    		b = Executors.newFixedThreadPool(5, a);
    	}
    	return b;
    }

    public greendroid.c.a b() {
    	if (c == null) {
    		c = new greendroid.c.a(this);
    	}
    	return c;
    }
    
    /**
     * Listeners are held weakly, and null ones are ignored.
     */
    public void a(c listener) {
    	if (listener != null) {
        	d.add(new WeakReference<c>(listener));
    	}
    }

    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	for (int i = 0; i < d.size();) {
    		WeakReference<c> ref = d.get(i);
    		c listener = ref.get();
    		if (listener == null) {
    			// The index advances only when nothing was removed, so the element that shifts
    			// into place i is not skipped.
    			d.remove(i);
    		} else {
    			listener.a();
    			i++;
    		}
    	}
    }
}
