/*
 * Node visitor that draws a black anti-aliased line from each node's centre to its parent's
 * centre, on the canvas set before traversal. The root has no parent and draws nothing.
 */
package com.dalrivia.wordmap;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.selverel.math.Vector2;

class LinkPainter implements NodeVisitor {

  Canvas canvas;
  Paint paint = new Paint();

  public LinkPainter() {
    paint.setAntiAlias(true);
    paint.setColor(0xff000000);
    // A stroke width of 0 draws one-pixel hairlines at any canvas scale.
    paint.setStrokeWidth(0);
  }

  @Override
  public void visit(WordNode node) {
    if (node.parent != null) {
      Vector2 start = node.data.getCenter();
      Vector2 finish = node.parent.data.getCenter();

      canvas.drawLine(finish.x, finish.y, 
          start.x, start.y, 
          paint);
    }
  }
}
