/*
 * Drawable that renders a tree of word nodes and turns touches on it into taps and long presses.
 * Each draw steps the simulation over every node, paints the background, then the links, then the
 * nodes, and tells the render thread a frame is done. That thread keeps posting invalidateTask
 * while the current MapContext counts busy nodes. Touches come from the hosting view through a
 * tracker set to the inverse of the view's matrix. A press that stays within 30 dp fires a tap on
 * release, or the long-click listener once longPressTask runs.
 */
package com.dalrivia.wordmap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selverel.app.DeviceInfo;
import com.selverel.libs.ads.touch.TouchTracker;
import com.selverel.libs.widget.OnMatrixChangedListener;
import com.selverel.libs.widget.ScrollZoomView;
import com.selverel.math.Vector2;
import com.dalrivia.wordmap.timer.DelayedTask;

import java.util.ArrayList;

public class WordMapView extends Drawable implements View.OnTouchListener, OnMatrixChangedListener {

  float baseRadius = 100.0f;

  /**
   * Its handler is passed to each new root node built in setRootWord.
   */
  LooperThread looperThread = new LooperThread();
  /**
   * Replaced on each setRootWord; the render thread reads whichever one is current.
   */
  MapContext context = new MapContext();

  RenderThread renderThread;
  LinkPainter linkPainter = new LinkPainter();
  CircleNodeRenderer nodeRenderer = new CircleNodeRenderer();
  SimulationStepper stepper = new SimulationStepper(this);
  Paint paint = new Paint();
  Vector2 touchPoint = new Vector2();
  TouchTracker touchTracker = new TouchTracker();
  Vector2 downPoint = new Vector2();

  Runnable invalidateTask;

  WordNode rootNode;
  /**
   * Created on the constructing thread, so posted invalidates run on that thread's looper.
   */
  Handler handler = null;

  ArrayList<WordNode> flatNodes = null;

  DelayedTask longPressTask;
  View.OnLongClickListener longClickListener; 

  float longPressDistance;
  /**
   * True from ACTION_DOWN until the touch moves beyond longPressDistance, a second pointer
   * appears, or the long press fires. While it is true, ACTION_UP counts as a tap.
   */
  boolean longPressArmed = false;

  Matrix inverseMatrix = new Matrix();

  public WordMapView() {
    renderThread = new RenderThread(this);

    // Screen dots per centimetre times 2, so at 63 dots per cm the radius is 126 px.
    baseRadius = (float) DeviceInfo.getScreenDpiPerCm() * 2.0f;
    handler = new Handler();
    longPressDistance = DeviceInfo.dpToPixels(30);

    invalidateTask = new InvalidateTask(this);

    // Started here, so every WordMapView runs its own render thread from construction.
    renderThread.start();

    longPressTask = new DelayedTask(new LongClickTask(this) , 0.6);
  }

  @Override
  public void finalize() {
    renderThread.quit();
  }

  /**
   * Depth-first walk that uses the list as a stack. Each node is visited before its children, and
   * the last child is taken first, so root R with children A and B is visited as R, B, B's
   * subtree, then A.
   */
  public void traverseNodes(NodeVisitor visitor) {
    ArrayList<WordNode> children = new ArrayList<WordNode>();
    children.add(this.rootNode);
    WordNode temp = this.rootNode;

    do {          
      if (children.isEmpty()) {
        break;
      }

      temp = children.get(children.size() - 1);
      visitor.visit(temp);
      children.remove(children.size() - 1);

      children.addAll(temp.children);
    } while (true);
  }

  @Override
  public void draw(Canvas canvas) {
    // Every node is stepped before anything is painted, and the stepper's timer is reset after
    // this frame's step.
    traverseNodes(stepper);
    stepper.resetTimer();

    canvas.drawColor( 0xff91cfff );

    paint.setColor( Color.CYAN );
    canvas.drawCircle(0, 0, rootNode.data.updateHitBox().height(), paint);

    paint.setColor( Color.CYAN);
    // Small marker at the last touch point as the tracker reports it.
    canvas.drawCircle( touchPoint.x, touchPoint.y, 3, paint );

    linkPainter.canvas = canvas;    
    // Links are painted before nodes, so the nodes cover the line ends.
    traverseNodes(linkPainter);

    nodeRenderer.canvas = canvas;
    traverseNodes(nodeRenderer);    

    // Cleared so that neither painter keeps the canvas between frames.
    linkPainter.canvas = null;
    nodeRenderer.canvas = null;

    // Resets the frame clock and requests the next frame from the render thread.
    renderThread.onFrameDrawn();    
  }

  /**
   * Builds a new root with a fresh MapContext, so busy counts from the old tree no longer decide
   * redraws. WordRepository's instance must already be set before this is called.
   */
  public void setRootWord(String word) {
    WordDrawable rootDrawable = new WordDrawable();
    context = new MapContext();
    rootDrawable.setWord( WordRepository.getInstance().getOrCreateWord(word) );    
    rootNode = new WordNode(context, rootDrawable, baseRadius, looperThread.getHandler());    
    rootNode.scheduleLoad();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public int getIntrinsicWidth() {
    // -1 means the drawable has no intrinsic size and takes the bounds it is given.
    return -1;
  }

  @Override
  public int getIntrinsicHeight() {
    return -1;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return handleTouch(event);
  }

  /**
   * Rebuilds the flattened node list and returns the first node containing the point, or null if
   * none does.
   */
  WordNode findNodeAt(Vector2 point) {
    flatNodes = rootNode.flatten();

    Log.d("WordMapDrawable", "Doing clicked");
    WordNode result = null;

    for (int i = 0; i < flatNodes.size(); ++i) {
      WordNode temp = flatNodes.get(i);

      if (temp.containsPoint(point)) {
        result = temp;
        break;
      } else {
        Log.d("WordMapDrawable", "nope " + i);
      }
    } 

    return result;
  }

  /**
   * Offers the point to each node in flattened order and stops at the first one that reports it
   * handled the tap.
   */
  void dispatchTap(Vector2 point) {
    flatNodes = rootNode.flatten();

    Log.d("WordMapDrawable", "Doing clicked");

    for (int i = 0; i < flatNodes.size(); ++i) {
      WordNode temp = flatNodes.get(i);
      boolean handled = temp.handleTouch(point);

      if (handled) {
        Log.d("WordMapDrawable", "something has been added");
        break;
      } else {
        Log.d("WordMapDrawable", "nope " + i);
      }
    }      
  }

  public String wordAt(Vector2 point) {
    WordNode node = findNodeAt(point);
    return node == null ? null : node.data.word.text;
  }

  /**
   * Returns true only while the press is armed. With a 30 dp limit at density 2 (60 px), a 50 px
   * drift keeps it armed, but a 70 px drift cancels both the long press and the tap.
   */
  public boolean handleTouch(MotionEvent event) {
    boolean inside = false;

    touchTracker.update(event);    
    touchTracker.getPoint(0, touchPoint);

    // Any multi-pointer touch disarms the press for the rest of the gesture.
    if (touchTracker.getPointerCount() > 1) {
      longPressArmed = false;
      longPressTask.cancel();
    }

    if (touchTracker.getAction() == MotionEvent.ACTION_DOWN) {
      downPoint.set(touchPoint);
      longPressArmed = true;
      longPressTask.schedule();
    }

    // The comparison uses squared distances, so no square root is needed.
    if (downPoint.distanceSquared( touchPoint ) > longPressDistance * longPressDistance) {
      longPressArmed = false;
      longPressTask.cancel();
    }

    if (longPressArmed) {
      if (touchTracker.getAction() == MotionEvent.ACTION_UP) {
        longPressTask.cancel();
        dispatchTap( touchPoint );
      } 

      // Redraws while armed so the touch marker follows the finger.
      this.invalidateSelf();

      inside = true;
    }

    return inside;
  }

  public void setOnLongClickListener(View.OnLongClickListener listener) {
    longClickListener = listener;
  }

  @Override
  public void onMatrixChanged(ScrollZoomView view, Matrix matrix) {
    // The tracker maps later touches through this inverse, so node hit tests use the drawable's
    // own coordinates.
    matrix.invert(inverseMatrix);
    touchTracker.setMatrix(inverseMatrix);
  }
}
