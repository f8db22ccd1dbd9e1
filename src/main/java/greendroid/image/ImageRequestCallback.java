package greendroid.image;

import android.graphics.Bitmap;

/**
 * Told how a request goes: started, loaded, failed or cancelled.
 */
public interface ImageRequestCallback {

    /**
     * The load started.
     */
    void onImageRequestStarted(ImageRequest request);

    /**
     * The bitmap was loaded.
     */
    void onImageRequestEnded(ImageRequest request, Bitmap bitmap);

    /**
     * The load failed.
     */
    void onImageRequestFailed(ImageRequest request, Throwable throwable);

    /**
     * The request was cancelled.
     */
    void onImageRequestCancelled(ImageRequest request);
}
