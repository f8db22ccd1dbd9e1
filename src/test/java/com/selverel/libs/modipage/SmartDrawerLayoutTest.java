/*
 * Builds a SmartDrawerLayout with a content frame and a 200-pixel drawer on each side. A 40-pixel
 * handle for each drawer sits in the content frame and is registered with the layout. Tests click
 * a handle, run the animation to its end with settle, then compare the handle's edge with the
 * drawer's.
 */
package com.selverel.libs.modipage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SmartDrawerLayout: handles that toggle their drawers and follow the drawers' edges. */
@RunWith(RobolectricTestRunner.class)
public class SmartDrawerLayoutTest {
  Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  SmartDrawerLayout layout = new SmartDrawerLayout(activity);
  FrameLayout content = new FrameLayout(activity);

  /**
   * The handle comes back through the one-element array and the drawer as the return value; both
   * share the gravity.
   */
  View add(int gravity, View[] handle) {
    handle[0] = new View(activity);
    content.addView(handle[0], new FrameLayout.LayoutParams(40, 40, gravity));
    View drawer = new View(activity);
    layout.addView(drawer, new DrawerLayout.LayoutParams(200, -1, gravity));
    return drawer;
  }

  View[] left = new View[1];
  View[] right = new View[1];
  View leftDrawer;
  View rightDrawer;

  @Before
  public void setUp() {
    // Added first, as DrawerLayout expects its main content to be.
    layout.addView(content, new DrawerLayout.LayoutParams(-1, -1));
    leftDrawer = add(Gravity.LEFT, left);
    rightDrawer = add(Gravity.RIGHT, right);
    layout.setLeftHandle(left[0]);
    layout.setRightHandle(right[0]);
    activity.setContentView(layout);
    settle();
  }

  /** Runs frames, and the drag helper's scroll steps, until any drawer animation has ended. */
  void settle() {
    // 100 steps of 16 ms give 1.6 s of frames; computeScroll is called by hand because the drag
    // helper advances its settling there.
    for (int i = 0; i < 100; ++i) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      layout.computeScroll();
    }
  }

  @Test
  public void handleClicksToggleTheDrawerAndTheHandleFollowsItsEdge() {
    View handle = left[0];
    handle.performClick();
    settle();
    assertTrue(layout.isDrawerOpen(Gravity.LEFT));
    assertEquals(200, leftDrawer.getRight());
    // The left handle's left edge meets the open drawer's right edge at 200.
    assertEquals(200, handle.getLeft());

    layout.setEnableHandleFadeOut(true);
    handle.performClick();
    settle();
    assertFalse(layout.isDrawerOpen(Gravity.LEFT));
    assertEquals(0, handle.getLeft());
    // With fade-out on, closing attaches an animation to the handle; the right-hand test shows
    // none without it.
    assertNotNull(handle.getAnimation());
  }

  @Test
  public void rightHandleMeetsTheOpenRightDrawer() {
    right[0].performClick();
    settle();
    assertTrue(layout.isDrawerOpen(Gravity.RIGHT));
    assertEquals(rightDrawer.getLeft(), right[0].getRight());
    right[0].performClick();
    settle();
    // Once closed, the right handle sits at the layout's right edge.
    assertEquals(layout.getWidth(), right[0].getRight());
    assertNull(right[0].getAnimation());
  }

  @Test
  public void onlyItsOwnDrawerListenerIsAccepted() {
    // Any listener set from outside, even null, is rejected with a RuntimeException.
    assertThrows(RuntimeException.class, () -> layout.setDrawerListener(null));
  }
}
