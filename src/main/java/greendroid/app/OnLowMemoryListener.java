package greendroid.app;

/**
 * Told by GDApplication.onLowMemory to free what it can.
 */
public interface OnLowMemoryListener {

    void onLowMemoryReceived();
}
