/*
 * update copies a MotionEvent into plain fields, so the positions can be read after update returns
 * without the event. getPoint then maps one stored position through the current matrix. Positions
 * are stored unmapped, so a matrix set after update still applies to them.
 */
package com.selverel.libs.ads.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.selverel.math.Vector2;

/**
 * Copies the action and pointer positions of the last touch event and maps the positions through
 * a matrix.
 */
public class TouchTracker
{
	int action;
	int pointerCount;
	/** Pointer positions of the last event as x, y pairs, unmapped. */
	float[] points = new float[0];
	/** Applied to pointer positions; null means identity. The reference is kept, not copied. */
	Matrix matrix;

	public void update(MotionEvent event)
	{
		action = event.getActionMasked();
		pointerCount = event.getPointerCount();
		// A new array is made on each update, sized to the pointer count, so no positions from an
		// earlier event remain in it.
		points = new float[pointerCount * 2];
		for (int i = 0; i < pointerCount; i++)
		{
			points[i * 2] = event.getX(i);
			points[i * 2 + 1] = event.getY(i);
		}
	}

	public void setMatrix(Matrix matrix)
	{
		this.matrix = matrix;
	}

	/**
	 * The masked action of the last event, for example MotionEvent.ACTION_DOWN.
	 */
	public int getAction()
	{
		return action;
	}

	public int getPointerCount()
	{
		return pointerCount;
	}

	/**
	 * Sets out to the position of pointer index of the last event, mapped through the matrix.
	 */
	public void getPoint(int index, Vector2 out)
	{
		// A copy is mapped so the stored points stay unmapped; index must be below
		// getPointerCount, or the array access throws.
		float[] pt = { points[index * 2], points[index * 2 + 1] };
		if (matrix != null) matrix.mapPoints(pt);
		out.x = pt[0];
		out.y = pt[1];
	}
}
