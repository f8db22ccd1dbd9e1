package com.selverel.libs.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills the done part of its bounds, from the left, in blue and the rest in light grey. The level
 * (0 to 10000) is the done fraction.
 */
public class ProgressBarDrawable extends Drawable
{
	static final int DONE_COLOR = 0xFF2196F3;
	static final int REST_COLOR = 0xFFDDDDDD;
	/** setAlpha's value, 0 to 255, applied on top of the colours' own alpha. */
	int alpha = 255;
	final Paint paint = new Paint();

	@Override
	public void draw(Canvas canvas)
	{
		Rect b = getBounds();
		int split = b.left + (int) ((long) b.width() * getLevel() / 10000);
		setPaintColor(DONE_COLOR);
		canvas.drawRect(b.left, b.top, split, b.bottom, paint);
		setPaintColor(REST_COLOR);
		canvas.drawRect(split, b.top, b.right, b.bottom, paint);
	}

	@Override
	protected boolean onLevelChange(int level)
	{
		invalidateSelf();
		return true;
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
