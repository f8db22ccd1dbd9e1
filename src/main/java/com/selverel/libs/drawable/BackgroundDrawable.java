package com.selverel.libs.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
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
	/** setAlpha's value, 0 to 255, applied on top of the colours' own alpha. */
	int alpha = 255;
	final Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas)
	{
		setPaintColor(color);
		canvas.drawRect(getBounds(), paint);
	}

	@Override
	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	void setPaintColor(int c)
	{
		paint.setColor(c);
		paint.setAlpha(Color.alpha(c) * alpha / 255);
	}
}
