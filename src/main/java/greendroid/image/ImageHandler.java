/*
 * Turns the three message codes sent by ImageFetcher into calls on the callback, passing the
 * loader along.
 */
package greendroid.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so callbacks run on
 * that thread.
 */
class ImageHandler extends Handler {
    
    final ImageLoader loader;
    private String cacheName;
    private ImageLoaderCallback callback;
    
    ImageHandler(ImageLoader loader, String cacheName, ImageLoaderCallback callback) {
    	this.loader = loader;
        this.cacheName = cacheName;
        this.callback = callback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        final ImageLoaderCallback callback = this.callback;
        Bitmap bitmap;

        // For 258, msg.obj must be a Bitmap, and for 257 a Throwable. 256 carries no object. Other
        // codes go to Handler.
        switch (msg.what) {
        	case 258:
        	    // The cast throws ClassCastException if a 258 message carries anything other than
        	    // a Bitmap.
        	    bitmap = (Bitmap) msg.obj;
        	    // A null callback drops the event; the fetch itself still completes and caches its
        	    // result.
        	    if (callback != null) callback.onImageLoadingEnded(loader, bitmap);
        	    break;
        	case 257:
        	    if (callback != null) callback.onImageLoadingFailed(loader, (Throwable) msg.obj);
        	    break;
        	case 256:
        	    if (callback != null) callback.onImageLoadingStarted(loader);
        	    break;
        	default:
        	    super.handleMessage(msg);
        }
    }    
}
