/*
 * Checks DelayedTask against Robolectric's paused main looper. That looper's clock moves only when
 * idle advances it, so the one run can be timed to the millisecond.
 */
package com.dalrivia.wordmap.timer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DelayedTask's single pending post on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class DelayedTaskTest {
  final AtomicInteger runs = new AtomicInteger();
  final DelayedTask task = new DelayedTask(runs::incrementAndGet, 1.5);

  void idle(long ms) {
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void scheduleTwiceRunsOnceAfterTheDelay() {
    task.schedule();
    task.schedule();
    // A delay of 1.5 shows up as 1500 ms: nothing has run at 1499 ms, and the second schedule adds
    // no later run.
    idle(1499);
    assertEquals(0, runs.get());
    idle(1);
    assertEquals(1, runs.get());
    idle(5000);
    assertEquals(1, runs.get());
  }

  @Test
  public void cancelRemovesThePost() {
    task.schedule();
    task.cancel();
    idle(5000);
    assertEquals(0, runs.get());
  }
}
