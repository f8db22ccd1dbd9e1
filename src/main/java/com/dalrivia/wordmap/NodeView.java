package com.dalrivia.wordmap;

import com.selverel.app.ElapsedTimer;

/**
 * A node stays busy for 2 s after invalidate. MapContext changes only on idle/busy transitions, and
 * idling is noticed only when isIdle is polled (isFocused polls it on every frame).
 */
class NodeView {
  ElapsedTimer timer = new ElapsedTimer();
  boolean idle = true;
  MapContext context;

  public NodeView(MapContext context) {
    this.context = context;
    // New nodes start busy, which adds 1 to the context.
    invalidate();
  }    

  public synchronized void invalidate() {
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

  public boolean isFocused() {
    return isBusy();
  }

  /**
   * Nothing animates a node.
   */
  public boolean isAnimating() {
    return false;
  }
}
