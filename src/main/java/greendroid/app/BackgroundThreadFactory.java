/*
 * Wraps each task in a Runnable that lowers the priority of its own thread before running the
 * task.
 */
package greendroid.app;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the executor's threads, named "GreenDroid thread #1", "#2", ... They run at background
 * priority so image loading does not slow the UI thread.
 */
class BackgroundThreadFactory implements ThreadFactory {

    /**
     * Starts at 1 and is atomic, so threads made at the same time still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread, since Process.setThreadPriority changes the priority
                // of the thread that calls it.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "GreenDroid thread #" + count.getAndIncrement());
    }
}
