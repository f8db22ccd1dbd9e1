/*
 * A map from names to soft bitmap references, registered with the application so that low memory
 * empties it. get prunes cleared entries as it meets them, and put replaces any entry under the
 * same name.
 */
package greendroid.image;

import android.content.Context;
import android.graphics.Bitmap;

import greendroid.app.OnLowMemoryListener;
import greendroid.util.GDUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Bitmaps are held through soft references, so a lookup can miss after the garbage collector
 * clears them.
 */
public class ImageCache implements OnLowMemoryListener {

    private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public ImageCache(Context context) {
    	// The context's application must be a GDApplication, or GDUtils throws.
    	GDUtils.getGDApplication(context).registerOnLowMemoryListener(this);
    }
    
    /**
     * Returns null on a miss. An entry whose bitmap has been cleared is removed.
     */
    public Bitmap get(String name) {
        Bitmap bitmap = null;
        SoftReference<Bitmap> ref = cache.get(name);
        if (ref == null) {
        	bitmap = null;
        } else {
        	bitmap = ref.get();
        	if (bitmap == null) {
        		cache.remove(name);
        	}
        }
        return bitmap;
    }
    
    public void put(String name, Bitmap bitmap) {
    	// A null bitmap is stored as a reference to null, so the next get returns null and removes
    	// the entry.
    	cache.put(name, new SoftReference<Bitmap>(bitmap));
    }
    
    public void flush() {
    	// Only the map is cleared; bitmaps are not recycled, so views that still show them keep
    	// working.
    	cache.clear();
    }
    
    /**
     * Drops every cached entry when GDApplication.onLowMemory tells its listeners.
     */
    @Override
    public void onLowMemoryReceived() {
    	flush();
    }
    
}
