/*
 * Callback receiving a ScrollZoomView together with its changed Matrix.
 */
package com.selverel.libs.widget;

import android.graphics.Matrix;

public interface OnMatrixChangedListener {
	void onMatrixChanged(ScrollZoomView v, Matrix m);
}
