/*
 * Fires the map's long-click listener with a null view and disarms the pending tap. When no
 * listener is set, it does nothing.
 */
package com.dalrivia.wordmap;

class LongClickTask implements Runnable {
  final WordMapView view;
  
  LongClickTask(WordMapView view) {
    this.view = view;
  }
  
  @Override
  public void run() {
    if (view.longClickListener != null) {
      view.longPressArmed = false;
      view.longClickListener.onLongClick(null);
    }
  }
}
