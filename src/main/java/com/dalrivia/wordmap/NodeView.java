package com.dalrivia.wordmap;

import com.selverel.app.ElapsedTimer;

/**
 * A node stays busy for 2 s after markBusy. MapContext changes only on idle/busy transitions, and
 * idling is noticed only when isIdle is polled.
 */
class NodeView {
  ElapsedTimer timer = new ElapsedTimer();
  boolean idle = true;
  MapContext context;

  public NodeView(MapContext context) {
    this.context = context;
    // New nodes start busy, which adds 1 to the context.
    markBusy();
  }    

  public synchronized void markBusy() {
    timer.reset();

    if (idle && (context != null)) {
      context.increment();
    }

    idle = false;
  }

  public synchronized boolean isIdle() {
    double elapsed = timer.getElapsedSeconds();

    if (elapsed > 2.0) {
      if (!idle && context != null) {
        context.decrement();
      }

      idle = true;
    }

    return idle;
  }

  public synchronized boolean isBusy() {
    return !isIdle();
  }
}
