package greendroid.image;

import android.graphics.Bitmap;

/**
 * Told by ImageHandler, on the thread that made the loader's task, how a load went.
 */
public interface ImageLoaderCallback {

    /**
     * The load started.
     */
    void onImageLoadingStarted(ImageLoader loader);

    /**
     * The bitmap was loaded.
     */
    void onImageLoadingEnded(ImageLoader loader, Bitmap bitmap);

    /**
     * The load failed.
     */
    void onImageLoadingFailed(ImageLoader loader, Throwable throwable);
}
