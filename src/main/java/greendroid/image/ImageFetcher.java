/*
 * run reports the start, then takes the bitmap from the shared cache or loads it, passes it
 * through the processor if any and caches it under the path, and reports success. Any Throwable, a
 * processor's included, is reported as a failure. All reports are messages to ImageHandler, so
 * they reach the callback in order.
 */
package greendroid.image;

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
class ImageFetcher implements Runnable {

    private final ImageHandler handler;
    private final String path;
    private final ImageProcessor processor;
    private final BitmapFactory.Options options;

    /**
     * @param path A URL with a scheme ("http://...") or the name of an asset. Also the cache name.
     * @param options Decode options, or null for the loader's.
     */
    ImageFetcher(ImageLoader loader, String path, ImageLoaderCallback callback, ImageProcessor processor, BitmapFactory.Options options) {
        // Made here, on the caller's thread, which therefore needs a Looper; made inside run, it
        // would bind to the worker thread.
        this.handler = new ImageHandler(loader, path, callback);
        this.path = path;
        this.processor = processor;
        this.options = options;
    }

    @Override
    public void run() {
        // Code 256 is the start notice; it is sent before the cache lookup, so it arrives even
        // when the bitmap is cached.
        handler.sendMessage(Message.obtain(handler, 256));
        try {
            Bitmap bitmap = ImageLoader.imageCache.get(path);
            if (bitmap == null) {
                bitmap = loadBitmap();
                if (processor != null) {
                    bitmap = processor.processImage(bitmap);
                }
                // The processed bitmap is the one cached, so a later load of the same path returns
                // it without processing it again.
                ImageLoader.imageCache.put(path, bitmap);
            }
            handler.sendMessage(Message.obtain(handler, 258, bitmap));
        } catch (Throwable t) {
            handler.sendMessage(Message.obtain(handler, 257, t));
        }
    }

    /**
     * Reads and decodes the bitmap at the path.
     *
     * @throws IOException When it cannot be read or decoded.
     */
    private Bitmap loadBitmap() throws IOException {
        InputStream in;
        if (path.contains("://")) {
            in = new URL(path).openStream();
        } else {
            in = ImageLoader.assetManager.open(path);
        }
        try {
            // Per-request options win; otherwise the loader's shared density-scaling defaults
            // apply.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, (options != null) ? options : ImageLoader.defaultOptions);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
