package greendroid.c;

import android.graphics.Bitmap;

/**
 * Told how a request goes: started, loaded, failed or cancelled.
 */
public interface j {

    /**
     * The load started.
     */
    void a(h request);

    /**
     * The bitmap was loaded.
     */
    void a(h request, Bitmap bitmap);

    /**
     * The load failed.
     */
    void a(h request, Throwable throwable);

    /**
     * The request was cancelled.
     */
    void b(h request);
}
