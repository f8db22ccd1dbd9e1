package greendroid.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * One load, run on the loader's executor. The handler is made in the constructor, so the
 * callback runs on the thread that made this task.
 */
class d implements Runnable {

    private final e a;
    private final String c;
    private final g e;
    private final BitmapFactory.Options f;

    /**
     * @param path A URL with a scheme ("http://...") or the name of an asset. Also the cache name.
     * @param options Decode options, or null for the loader's.
     */
    d(b loader, String path, f callback, g processor, BitmapFactory.Options options) {
        this.a = new e(loader, path, callback);
        this.c = path;
        this.e = processor;
        this.f = options;
    }

    @Override
    public void run() {
        a.sendMessage(Message.obtain(a, 256));
        try {
            Bitmap bitmap = b.b.a(c);
            if (bitmap == null) {
                bitmap = a();
                if (e != null) {
                    bitmap = e.a(bitmap);
                }
                b.b.a(c, bitmap);
            }
            a.sendMessage(Message.obtain(a, 258, bitmap));
        } catch (Throwable t) {
            a.sendMessage(Message.obtain(a, 257, t));
        }
    }

    /**
     * Reads and decodes the bitmap at the path.
     *
     * @throws IOException When it cannot be read or decoded.
     */
    private Bitmap a() throws IOException {
        InputStream in;
        if (c.contains("://")) {
            in = new URL(c).openStream();
        } else {
            in = b.e.open(c);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, (f != null) ? f : b.d);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + c);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
