/*
 * Attaches a Widget object to a View through a keyed tag and searches view trees by id. Views
 * whose Widget is enabled are treated as leaves that match only as direct children of a scanned
 * group.
 */
package com.selverel.libs.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class WidgetHelper
{
	public static void ensureWidget(View v)
	{
		Widget w = getWidget(v);
		if (w == null)
		{
			w = new Widget();
			v.setTag(IdRes.widgetManager_widget, w);
		}
	}

	public static Widget getWidget(View v)
	{
		// Throws ClassCastException if something other than a Widget was stored under this key.
		return (Widget) v.getTag(IdRes.widgetManager_widget);
	}

	public static boolean isWidgetEnabled(View v)
	{
		Widget w = getWidget(v);
		if (w != null) return w.enabled;
		else           return false;
	}
	
	/* Finds a view by id, starting from the activity's content view */
	public static View findViewById(Activity activity, int id) {
		return findViewByIdRecursive(
				activity.findViewById(android.R.id.content), id);
	}

	/*
	 * view = the root view to use as base of the recursion id = the view's id
	 */
	public static View findViewByIdRecursive(View view, final int id) {

		// The root itself matches only when no enabled Widget is attached; enabled children below
		// are matched by id but never searched into.
		if ((!isWidgetEnabled(view)) && view.getId() == id) {
			return view;
		} else if (view instanceof ViewGroup) {
			final ViewGroup vg = (ViewGroup) view;
			final int childCount = vg.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				final View child = vg.getChildAt(i);
				if (isWidgetEnabled(child)) {
					if (child.getId() == id) {
						return child;
					}
				} else {
					final View childResult = findViewByIdRecursive(child, id);
					if (childResult != null) {
						return childResult;
					}
				}
			}
		}
		return null;
	}

}
