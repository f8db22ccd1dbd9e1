/*
 * Builds the chain root, wrapper (id 1), widget (id 2), inner (id 3) and marks the widget with
 * ensureWidget before inner is added. A search from root finds ids 1 and 2 but not 3, while a
 * search that starts at the widget itself does find inner.
 */
package com.selverel.libs.widget;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** findViewByIdRecursive stops at enabled widgets. */
@RunWith(RobolectricTestRunner.class)
public class WidgetHelperTest {
  /**
   * Sets the id before attaching the view and returns the child, so callers can cast and nest it
   * in one line.
   */
  static View add(ViewGroup parent, View child, int id) {
    child.setId(id);
    parent.addView(child);
    return child;
  }

  @Test
  public void searchDoesNotEnterEnabledWidgets() {
    Context c = RuntimeEnvironment.getApplication();
    FrameLayout root = new FrameLayout(c);
    ViewGroup wrapper = (ViewGroup) add(root, new LinearLayout(c), 1);
    ViewGroup widget = (ViewGroup) add(wrapper, new FrameLayout(c), 2);
    WidgetHelper.ensureWidget(widget);
    View inner = add(widget, new View(c), 3);

    assertSame(wrapper, WidgetHelper.findViewByIdRecursive(root, 1));
    assertSame(widget, WidgetHelper.findViewByIdRecursive(root, 2));
    // The search stops at the marked widget, so its child with id 3 is not reached from root.
    assertNull(WidgetHelper.findViewByIdRecursive(root, 3));
    // Starting at the widget itself looks inside it.
    assertSame(inner, WidgetHelper.findViewByIdRecursive(widget, 3));
  }
}
