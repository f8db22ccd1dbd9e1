/*
 * setDrawable installs the drawable, sets its bounds and the content size from its intrinsic size,
 * and fits it into the view. onDraw then draws it through the inherited matrix. The callback
 * object made here is the path by which the drawable's invalidations reach the view.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * ScrollZoomView that draws a Drawable through its matrix. The drawable's invalidations refresh
 * the view through BitmapViewDrawableCallback.
 */
public class BitmapView extends ScrollZoomView
{
	/**
	 * Drawn in content coordinates; null until setDrawable.
	 */
	Drawable drawable;

	/**
	 * True while BitmapViewDrawableCallback refreshes the view, so nested invalidations return.
	 */
	boolean updatingDrawable = false;

	/**
	 * True when the drawable asked for a redraw that onDraw has not drawn yet.
	 */
	boolean contentChanged = false;

	/**
	 * Runs the drawable's scheduled callbacks on the main thread.
	 */
	Handler handler;

	/**
	 * The drawable's callback. Drawable holds it only weakly, so the view keeps it alive.
	 */
	BitmapViewDrawableCallback drawableCallback;

	public BitmapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The content size comes from the drawable's intrinsic size; -1 means none.
	 */
	public void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
		drawableCallback = new BitmapViewDrawableCallback(this);
		drawable.setCallback(drawableCallback);
		// Bounds start at 0,0 in content coordinates; a negative intrinsic size becomes an empty
		// side of 0.
		drawable.setBounds(0, 0, Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0));
		// The raw sizes are passed on, so -1 reaches setContentSize, which then places the content
		// origin at the centre at scale 1.
		setContentSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// updateContent fits only if the view already has a size; otherwise onSizeChanged does the
		// fit later.
		updateContent();
		invalidate();
	}

	/**
	 * Redraws after the drawable's content changed.
	 */
	public void refresh()
	{
		invalidate();
	}

	/**
	 * Public so a caller can render the view into its own canvas, in view coordinates.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		// Cleared first, so it becomes false even when there is nothing to draw.
		contentChanged = false;
		if (drawable == null) return;
		canvas.save();
		// concat, not setMatrix, keeps any transform the canvas already has, so a caller's own
		// canvas works too.
		canvas.concat(matrix);
		drawable.draw(canvas);
		canvas.restore();
	}
}
