package greendroid.c;

import android.graphics.Bitmap;

/**
 * Told by e, on the thread that made the loader's task, how a load went.
 */
public interface f {

    /**
     * The load started.
     */
    void a(b loader);

    /**
     * The bitmap was loaded.
     */
    void a(b loader, Bitmap bitmap);

    /**
     * The load failed.
     */
    void a(b loader, Throwable throwable);
}
