package greendroid.c;

import android.graphics.Bitmap;

/**
 * Passes the loader's events on to the request's listener, with the request. Nothing is passed
 * when the request has no listener.
 */
class k implements f {

    private final h a;

    k(h request) {
        this.a = request;
    }

    @Override
    public void a(b loader) {
        if (a.d != null) {
            a.d.a(a);
        }
    }

    @Override
    public void a(b loader, Bitmap bitmap) {
        if (a.d != null) {
            a.d.a(a, bitmap);
        }
    }

    @Override
    public void a(b loader, Throwable throwable) {
        if (a.d != null) {
            a.d.a(a, throwable);
        }
    }
}
