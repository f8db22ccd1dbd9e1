/*
 * Runnable posted on the view's handler that makes the word map redraw itself.
 */
package com.dalrivia.wordmap;

class InvalidateTask implements Runnable {
  final WordMapView view;
  
  InvalidateTask(WordMapView view) {
    this.view = view;
  }
  
  @Override
  public void run() {
    view.invalidateSelf();
  }
}
