package com.dalrivia.wordmap;

import com.selverel.app.ElapsedTimer;
import com.selverel.libs.thread.LoopThread;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Background loop that paces redraws of the word map to at most 60 frames per second. onFrameDrawn
 * resets the frame timer and requests another draw. The loop sleeps out the rest of the 1/60 s
 * frame and waits on frameCond while no draw is requested. Then, if nodes are busy, it posts the
 * view's invalidate task; if the MapContext count is zero, it asks the stepper to reset instead.
 * drawRequested is read and written only under frameLock.
 */
class RenderThread extends LoopThread {
  
  final WordMapView view;

  ElapsedTimer timer = new ElapsedTimer();
  boolean drawRequested = true;
  ReentrantLock frameLock = new ReentrantLock();
  Condition frameCond = frameLock.newCondition();
  int frameCount = 0;

  RenderThread(WordMapView view) {
    this.view = view;
  }

  /**
   * Time left in the current frame, negative once it is overdue. For example, 10 ms after the last
   * frame this gives 0.01667 - 0.010 = about 0.0067 s.
   */
  double secondsUntilNextFrame() {
    double timeUntilNextFrame = 1.0 / 60.0;

    synchronized (timer) {
      timeUntilNextFrame -= timer.getElapsedSeconds();
      return timeUntilNextFrame;
    }
  }

  long millisUntilNextFrame() {
    // Rounds to whole milliseconds, so 6.67 ms becomes 7 ms; negative results are raised to 1 by
    // sleep.
    return Math.round(1000.0 * secondsUntilNextFrame());
  }

  public void onFrameDrawn() {
    ++frameCount;
    // Drops any invalidate still queued, since this frame has already been drawn.
    view.handler.removeCallbacks(view.invalidateTask);

    synchronized (timer) {
      timer.reset();
    }

    setDrawRequested(true);
  }

  /**
   * Always sleeps at least 1 ms; an interrupt only ends the sleep early.
   */
  public void sleep( long millis ) {
    try {
      Thread.sleep(
          millis < 1
          ? 1
          : millis);
    } catch (InterruptedException e) {
    } 
  }

  public boolean isDrawRequested() {
    boolean result = false;

    frameLock.lock();
    result = drawRequested;
    frameLock.unlock();

    return result;
  }

  public void setDrawRequested(boolean value) {
    frameLock.lock();
    drawRequested = value;
    frameCond.signalAll();
    frameLock.unlock();
  }

  @Override
  public void doWork() {
    // Starts the frame clock, so the first pass sleeps for most of a frame even though a draw is
    // already requested.
    timer.reset();

    while (true) {
      if (isCancelled()) {
        break;
      }

      double timeUntilNextFrame = secondsUntilNextFrame();
      if (timeUntilNextFrame > 0.0) {
        sleep(millisUntilNextFrame());
      }

      if (isCancelled()) {
        break;
      }

      frameLock.lock();

      // frameLock is reentrant, so isDrawRequested can lock it again here. await releases the lock
      // until setDrawRequested signals.
      if (!isDrawRequested()) {
        try {
          frameCond.await();
        } catch (InterruptedException e) {
        }
      }

      frameLock.unlock();

      frameLock.lock();
      // Checked again after the wait, since a frame may have been drawn meanwhile and restarted
      // the timer.
      if (secondsUntilNextFrame() <= 0.0 && isDrawRequested()) {
        view.handler.removeCallbacks(view.invalidateTask);
        // Cleared before posting, so only one invalidate is outstanding until onFrameDrawn
        // requests the next one.
        setDrawRequested(false);

        if (view.context.getCount() > 0) {                
          view.handler.post(view.invalidateTask);
        } else {
          view.stepper.requestReset();
        }
      }
      frameLock.unlock();
    }
  }
}
