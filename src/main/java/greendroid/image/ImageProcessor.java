/*
 * A single-method hook that ImageFetcher calls on an executor thread before caching the result.
 */
package greendroid.image;

import android.graphics.Bitmap;

/**
 * Turns a loaded bitmap into the one that is cached and shown.
 */
public interface ImageProcessor {

    Bitmap processImage(Bitmap bitmap);
}
