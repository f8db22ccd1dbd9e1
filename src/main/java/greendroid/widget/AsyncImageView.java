package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import greendroid.c.h;
import greendroid.c.j;

/**
 * An ImageView that loads its bitmap from a URL in the background and shows it when it arrives.
 */
public class AsyncImageView extends ImageView {

    /**
     * The pending request, or null before the first setUrl.
     */
    private h a;

    /**
     * Shows the bitmap of the current request. Events of a replaced request are ignored.
     */
    private final j b = new j() {
        @Override
        public void a(h request) {
        }

        @Override
        public void a(h request, Bitmap bitmap) {
            if (request == a) {
                setImageBitmap(bitmap);
            }
        }

        @Override
        public void a(h request, Throwable throwable) {
        }

        @Override
        public void b(h request) {
        }
    };

    public AsyncImageView(Context context) {
        super(context);
    }

    /**
     * Cancels the pending request, if any, and starts loading the bitmap at url.
     */
    public void setUrl(String url) {
        if (a != null) {
            a.a();
        }
        a = new h(url, b, null, null);
        a.a(getContext());
    }
}
