/*
 * setUrl replaces the current request with a new one for the URL and starts it. The shared
 * callback shows a bitmap only if it belongs to the request that is current when the bitmap
 * arrives. No placeholder is set, so the old image stays until the new one arrives.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import greendroid.image.ImageRequest;
import greendroid.image.ImageRequestCallback;

/**
 * An ImageView that loads its bitmap from a URL in the background and shows it when it arrives.
 */
public class AsyncImageView extends ImageView {

    /**
     * The pending request, or null before the first setUrl.
     */
    private ImageRequest request;

    /**
     * Shows the bitmap of the current request. Events of a replaced request are ignored.
     */
    private final ImageRequestCallback requestCallback = new ImageRequestCallback() {
        @Override
        public void onImageRequestStarted(ImageRequest request) {
        }

        @Override
        public void onImageRequestEnded(ImageRequest request, Bitmap bitmap) {
            // Compares with the field, not the parameter that shadows it, so a late result from a
            // replaced request is dropped.
            if (request == AsyncImageView.this.request) {
                setImageBitmap(bitmap);
            }
        }

        @Override
        public void onImageRequestFailed(ImageRequest request, Throwable throwable) {
        }

        @Override
        public void onImageRequestCancelled(ImageRequest request) {
        }
    };

    public AsyncImageView(Context context) {
        super(context);
    }

    /**
     * Cancels the pending request, if any, and starts loading the bitmap at url.
     */
    public void setUrl(String url) {
        if (request != null) {
            // Cancelling does not stop a fetch that is already running, which is why
            // onImageRequestEnded checks the request.
            request.cancel();
        }
        request = new ImageRequest(url, requestCallback, null, null);
        // load runs on the calling thread, so the callback, and with it setImageBitmap, runs there
        // too.
        request.load(getContext());
    }
}
