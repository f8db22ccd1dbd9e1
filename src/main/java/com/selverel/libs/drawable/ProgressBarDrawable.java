/*
 * Draws the grey background through the parent, then paints the done part over it, and redraws
 * itself whenever the level changes.
 */
package com.selverel.libs.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Fills the done part of its bounds, from the left, in blue and the rest in light grey. The level
 * (0 to 10000, set by the progress bar) is the done fraction.
 */
public class ProgressBarDrawable extends BackgroundDrawable
{
	/** Colour of the done part. */
	static final int DONE_COLOR = 0xFF2196F3;

	public ProgressBarDrawable()
	{
		color = 0xFFDDDDDD;
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		Rect b = getBounds();
		paint.setColor(DONE_COLOR);
		// Width is multiplied by the level before dividing, in ints, so a 300-pixel bar at level
		// 2500 fills 75 pixels.
		canvas.drawRect(b.left, b.top, b.left + b.width() * getLevel() / 10000, b.bottom, paint);
	}

	@Override
	protected boolean onLevelChange(int level)
	{
		invalidateSelf();
		// Returning true tells Drawable that the appearance changed.
		return true;
	}
}
