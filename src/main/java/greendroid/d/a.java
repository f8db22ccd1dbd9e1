package greendroid.d;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Reaches the application's shared objects. The application context must be a greendroid.a.a,
 * or a ClassCastException is thrown.
 */
public class a {

    public static greendroid.a.a a(Context context) {
        return (greendroid.a.a) context.getApplicationContext();
    }

    /**
     * The application's image cache.
     */
    public static greendroid.c.a b(Context context) {
        return a(context).b();
    }

    /**
     * The application's executor.
     */
    public static ExecutorService c(Context context) {
        return a(context).a();
    }
}
