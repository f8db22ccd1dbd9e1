package greendroid.c;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Bitmaps are held through soft references, so a lookup can miss after the garbage collector
 * clears them.
 */
public class a implements greendroid.a.c {

    private final HashMap<String, SoftReference<Bitmap>> a_3 = new HashMap<String, SoftReference<Bitmap>>();

    public a(Context context) {
    	greendroid.d.a.a(context).a(this);
    }
    
    /**
     * Returns null on a miss. An entry whose bitmap has been cleared is removed.
     */
    public Bitmap a(String name) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> ref = a_3.get(name);
        if (ref == null) {
        	bitmap = null;
        } else {
        	bitmap = ref.get();
        	if (bitmap == null) {
        		a_3.remove(name);
        	}
        }
        return bitmap;
    }
    
    public void a(String name, Bitmap bitmap) {
    	a_3.put(name, new SoftReference<Bitmap>(bitmap));
    }
    
    public void b() {
    	a_3.clear();
    }
    
    /**
     * Drops every cached entry when a() is invoked, as greendroid.a.a.onLowMemory does for its
     * listeners.
     */
    @Override
    public void a() {
    	b();
    }
    
}
