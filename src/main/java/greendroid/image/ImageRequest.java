/*
 * Binds one URL, its processor, options and callback. load hands them to a shared ImageLoader
 * along with a RequestLoaderCallback that relays the loader's events back here, and cancel acts on
 * the resulting future.
 */
package greendroid.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.concurrent.Future;

public class ImageRequest {
	
	/**
	 * Shared by every instance and created on the first load(context).
	 */
	private static ImageLoader loader;
	
	ImageRequestCallback callback;
	/**
	 * Null until load; after that it is the only handle for cancelling.
	 */
	Future<?> future;
	private String url;
	private ImageProcessor processor;
	private BitmapFactory.Options options;
	
	public ImageRequest(String url, ImageRequestCallback callback, ImageProcessor processor, BitmapFactory.Options options) {
		this.url = url;
		this.callback = callback;
		this.processor = processor;
		this.options = options;
	}
	
	/**
	 * Submits only once. Later calls do nothing while future is set.
	 */
	public void load(Context context) {
		if (future == null) {
			if (loader == null) {
				loader = new ImageLoader(context);
			}
			// The task's handler binds to the thread that calls load, so callbacks arrive on that
			// thread.
			future = loader.loadImage(url, new RequestLoaderCallback(this), processor, options);
		}
	}
	
	/**
	 * Does not interrupt a task that is already running. callback is told only when this call cancels the
	 * task, so not after it completed or was cancelled.
	 */
	public void cancel() {
		if (!isCancelled()) {
			// false lets a fetch that is already running finish, and its events still reach the
			// callback.
			if (future.cancel(false) && callback != null) {
				callback.onImageRequestCancelled(this);
			}
		}
	}
	
	/**
	 * Requires load(context) to have run, since future is null until then.
	 */
	public final boolean isCancelled() {
		return future.isCancelled();
	}
}
