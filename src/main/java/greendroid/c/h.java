package greendroid.c;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.concurrent.Future;

public class h {
	
	/**
	 * Shared by every instance and created on the first a(context).
	 */
	private static b a;
	
	j d;
	Future<?> b;
	private String c;
	private g e;
	private BitmapFactory.Options f;
	
	public h(String cacheName, j listener, g params, BitmapFactory.Options options) {
		this.c = cacheName;
		this.d = listener;
		this.e = params;
		this.f = options;
	}
	
	/**
	 * Submits only once. Later calls do nothing while b is set.
	 */
	public void a(Context context) {
		if (b == null) {
			if (a == null) {
				a = new b(context);
			}
			b = a.a(c, new k(this), e, f);
		}
	}
	
	/**
	 * Does not interrupt a task that is already running. d is told only when this call cancels the
	 * task, so not after it completed or was cancelled.
	 */
	public void a() {
		if (!b()) {
			if (b.cancel(false) && d != null) {
				d.b(this);
			}
		}
	}
	
	/**
	 * Requires a(context) to have run, since b is null until then.
	 */
	public final boolean b() {
		return b.isCancelled();
	}
}
