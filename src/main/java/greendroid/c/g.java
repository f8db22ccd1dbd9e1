package greendroid.c;

import android.graphics.Bitmap;

/**
 * Turns a loaded bitmap into the one that is cached and shown.
 */
public interface g {

    Bitmap a(Bitmap bitmap);
}
