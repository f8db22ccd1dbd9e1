package greendroid.c;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so callbacks run on
 * that thread.
 */
class e extends Handler {
    
    final b a;
    private String b;
    private f c;
    
    e(b loader, String cacheName, f callback) {
    	this.a = loader;
        this.b = cacheName;
        this.c = callback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        final f callback = this.c;
        Bitmap bitmap;

        // For 258, msg.obj must be a Bitmap, and for 257 a Throwable. 256 carries no object. Other
        // codes go to Handler.
        switch (msg.what) {
        	case 258:
        	    bitmap = (Bitmap) msg.obj;
        	    if (callback != null) callback.a(a, bitmap);
        	    break;
        	case 257:
        	    if (callback != null) callback.a(a, (Throwable) msg.obj);
        	    break;
        	case 256:
        	    if (callback != null) callback.a(a);
        	    break;
        	default:
        	    super.handleMessage(msg);
        }
    }    
}
