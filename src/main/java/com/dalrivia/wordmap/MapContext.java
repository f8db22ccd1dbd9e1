/*
 * Counter of busy nodes, synchronised for use across threads; the render thread keeps posting
 * redraws while the count is above zero.
 */
package com.dalrivia.wordmap;

class MapContext {
  int count = 0;

  public MapContext() {

  }

  public synchronized void increment() {
    ++count;
  }

  public synchronized void decrement() {
    --count;
  }

  public synchronized int getCount() {
    return count;
  }
}
