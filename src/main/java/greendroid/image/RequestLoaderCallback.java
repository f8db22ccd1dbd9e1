/*
 * Each method reads request.callback when the event arrives, so a callback set on the request
 * after load is still reached.
 */
package greendroid.image;

import android.graphics.Bitmap;

/**
 * Passes the loader's events on to the request's callback, with the request. Nothing is passed
 * when the request has no callback.
 */
class RequestLoaderCallback implements ImageLoaderCallback {

    /**
     * The task holds this object, so the request stays reachable until the task's events have been
     * delivered.
     */
    private final ImageRequest request;

    RequestLoaderCallback(ImageRequest request) {
        this.request = request;
    }

    @Override
    public void onImageLoadingStarted(ImageLoader loader) {
        if (request.callback != null) {
            request.callback.onImageRequestStarted(request);
        }
    }

    @Override
    public void onImageLoadingEnded(ImageLoader loader, Bitmap bitmap) {
        if (request.callback != null) {
            request.callback.onImageRequestEnded(request, bitmap);
        }
    }

    @Override
    public void onImageLoadingFailed(ImageLoader loader, Throwable throwable) {
        if (request.callback != null) {
            request.callback.onImageRequestFailed(request, throwable);
        }
    }
}
