/*
 * A Drawable that paints its whole bounds with the colour field. The field is read at every draw,
 * so a new value shows on the next draw.
 */
package com.selverel.libs.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour.
 */
public class BackgroundDrawable extends Drawable
{
	/** The fill colour; by default a light grey that keeps dark text readable. */
	public int color = 0xFFF4F4F4;
	/**
	 * Shared with subclasses, which change its colour while drawing; draw sets the colour again
	 * each time for that reason.
	 */
	final Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas)
	{
		paint.setColor(color);
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha)
	{
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}
}
