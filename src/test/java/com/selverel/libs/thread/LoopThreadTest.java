/*
 * Subclasses LoopThread so that each doWork run queues its thread, then "interrupted" if its
 * blocking wait was interrupted, then isCancelled(). The tests take these events in order to see
 * which thread ran and whether a run was cancelled, and tearDown quits the loop after each test.
 */
package com.selverel.libs.thread;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;

/** LoopThread's start, cancel-and-rerun and quit. */
public class LoopThreadTest {
  final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();
  final AtomicBoolean block = new AtomicBoolean();
  final LoopThread loop = new LoopThread() {
    @Override
    public void doWork() {
      events.add(Thread.currentThread());
      try {
        // getAndSet clears the flag, so only the first run blocks and any rerun finishes at once.
        if (block.getAndSet(false)) {
          // This latch is never counted down, so the wait ends only through an interrupt.
          new CountDownLatch(1).await();
        }
      } catch (InterruptedException e) {
        events.add("interrupted");
      }
      events.add(isCancelled());
    }
  };

  @After
  public void tearDown() {
    loop.quit();
  }

  @Test(timeout = 20000)
  public void startWorksOnItsOwnThreadAndRestartsAfterQuit() throws Exception {
    loop.start();
    Thread first = (Thread) events.take();
    assertSame(loop.thread, first);
    assertNotSame(Thread.currentThread(), first);
    assertEquals(false, events.take());
    loop.quit();
    // Joining makes sure the first thread has ended, so the next start has to create a new one.
    first.join();
    loop.start();
    Thread second = (Thread) events.take();
    assertNotSame(first, second);
    assertTrue(second.isAlive());
  }

  @Test(timeout = 20000)
  public void startWhileWorkingCancelsAndRunsAgain() throws Exception {
    block.set(true);
    loop.start();
    Thread worker = (Thread) events.take();
    // The worker is still blocked, so this start interrupts it (it logs "interrupted" then
    // cancelled=true) and runs doWork again on the same thread, uncancelled.
    loop.start();
    assertEquals("interrupted", events.take());
    assertEquals(true, events.take());
    assertSame(worker, events.take());
    assertEquals(false, events.take());
  }
}
