/*
 * onTouchEvent turns pointer motion into translations and focus-centred scalings of matrix, and
 * updateContent resets matrix to a centred fit when the content size or view size changes. Every
 * change to matrix is followed by notifyMatrixChanged and invalidate, so the listener and the
 * drawing stay in step. The last* fields carry each event's focus, span and pointer count to the
 * next event. setContentSize only marks that a fit is needed; updateContent or onSizeChanged
 * applies it.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows content through a matrix that one finger scrolls and two fingers zoom about their centre.
 * Zoom stays between the fitted scale and the fitted scale times extraScale.
 */
public class ScrollZoomView extends View
{
	/**
	 * Maps content coordinates to view coordinates. Drawing concatenates it, and the listener gets
	 * it after every change.
	 */
	final Matrix matrix = new Matrix();

	OnMatrixChangedListener onMatrixChangedListener;

	/**
	 * Content size in content units; -1 means none, and then the content origin sits at the view's
	 * centre at scale 1.
	 */
	int contentWidth = -1;
	int contentHeight = -1;

	/**
	 * Set when the content size or view size changed, so updateContent fits the content again.
	 * updateContent runs on every drawable invalidation, and must keep the user's scroll and zoom
	 * otherwise.
	 */
	boolean fitNeeded = true;

	/**
	 * Scale of the fitted content, 1 when there is no content size; the zoom never goes below it.
	 */
	float fittedScale = 1.0f;

	/**
	 * How far past fittedScale the user may zoom in; 2 allows twice the fitted scale.
	 */
	float extraScale = 1.0f;

	/**
	 * Current scale of matrix, in view pixels per content unit.
	 */
	float scale = 1.0f;

	/**
	 * Focus (mean pointer position, view pixels) and span (mean pointer distance from the focus)
	 * of the previous event. lastPointerCount 0 means no gesture is tracked, so the next event only
	 * records them.
	 */
	float lastFocusX, lastFocusY, lastSpan;
	int lastPointerCount = 0;

	public ScrollZoomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The listener is called at once with the current matrix, since layout may already be over.
	 */
	public void setOnMatrixChangedListener(OnMatrixChangedListener listener)
	{
		onMatrixChangedListener = listener;
		notifyMatrixChanged();
	}

	/**
	 * Sizes of -1 (or 0) mean the content has no intrinsic size. Takes effect at updateContent.
	 */
	public void setContentSize(int w, int h)
	{
		// An unchanged size leaves fitNeeded alone, so repeated calls do not undo the user's zoom.
		if (w != contentWidth || h != contentHeight)
		{
			contentWidth = w;
			contentHeight = h;
			fitNeeded = true;
		}
	}

	public void setExtraScale(float extraScale)
	{
		this.extraScale = extraScale;
	}

	/**
	 * Fits the content into the view, centred, if its size or the view's changed since the last
	 * fit; otherwise does nothing. Waits for the view to have a size.
	 */
	public void updateContent()
	{
		int w = getWidth();
		int h = getHeight();
		// fitNeeded stays set while the view has no size, so the fit happens on the first
		// onSizeChanged.
		if (!fitNeeded || w == 0 || h == 0) return;
		fitNeeded = false;

		if (contentWidth <= 0 || contentHeight <= 0)
		{
			fittedScale = 1.0f;
			matrix.setTranslate(w / 2.0f, h / 2.0f);
		}
		else
		{
			// The smaller ratio makes all the content fit: content 200 by 100 in a 400 by 400 view
			// gives min(2, 4) = 2, and the 400 by 200 result is then offset by 0 and 100 to centre
			// it.
			fittedScale = Math.min((float) w / contentWidth, (float) h / contentHeight);
			matrix.setScale(fittedScale, fittedScale);
			matrix.postTranslate((w - contentWidth * fittedScale) / 2.0f, (h - contentHeight * fittedScale) / 2.0f);
		}
		scale = fittedScale;
		notifyMatrixChanged();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Forced even when the content size is unchanged, because the fitted scale depends on the
		// view size.
		fitNeeded = true;
		updateContent();
	}

	/**
	 * Works from any first event, as the touch listener may have eaten the ACTION_DOWN: a gesture
	 * continues only while the pointer count stays the same, and any change restarts it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		// A lifting pointer is left out, so the remaining ones carry on from here.
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int count = 0;
		float focusX = 0, focusY = 0, span = 0;

		for (int i = 0; i < event.getPointerCount(); i++)
		{
			if (i == lifted) continue;
			focusX += event.getX(i);
			focusY += event.getY(i);
			count++;
		}
		// Mean position of the remaining pointers: two fingers at x 100 and 300 give focus x 200,
		// and the span below is their mean distance from it, 100.
		focusX /= count;
		focusY /= count;
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			if (i == lifted) continue;
			span += (float) Math.hypot(event.getX(i) - focusX, event.getY(i) - focusY);
		}
		span /= count;

		// Only a move with the same pointer count as the previous event changes the matrix; downs,
		// ups and count changes just record the new state below.
		if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount)
		{
			// The focus shift is applied first, so the content follows the fingers' midpoint.
			matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
			if (count > 1 && lastSpan > 0)
			{
				// The span ratio gives the proposed scale, which is then clamped: fitted 2, extra
				// 3, scale 4 and a span growing from 100 to 200 give 8, clamped to 6.
				float newScale = Math.max(fittedScale, Math.min(fittedScale * extraScale, scale * span / lastSpan));
				// Scaling by the ratio about the focus keeps the content point under the fingers'
				// midpoint in place.
				matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
				scale = newScale;
			}
			notifyMatrixChanged();
			invalidate();
		}

		// Up or cancel ends tracking; every other action, down included, saves this event's values
		// for the next move.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			lastPointerCount = 0;
		}
		else
		{
			lastFocusX = focusX;
			lastFocusY = focusY;
			lastSpan = span;
			lastPointerCount = count;
		}
		// Consuming every event, the down included, keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	void notifyMatrixChanged()
	{
		if (onMatrixChangedListener != null)
		{
			onMatrixChangedListener.onMatrixChanged(this, matrix);
		}
	}
}
