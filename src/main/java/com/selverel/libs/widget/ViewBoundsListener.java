/*
 * Callback receiving a View with its left, top, right and bottom edges.
 */
package com.selverel.libs.widget;

import android.view.View;

public interface ViewBoundsListener {
	void onViewBoundsChanged(View v, int left, int top, int right, int bottom);
}
