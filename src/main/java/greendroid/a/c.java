package greendroid.a;

/**
 * Told by greendroid.a.a.onLowMemory to free what it can.
 */
public interface c {

    void a();
}
