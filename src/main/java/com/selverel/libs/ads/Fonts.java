/*
 * Supplies the stock bold and regular typefaces, and searches for the text size that fits text
 * into a box.
 */
package com.selverel.libs.ads;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class Fonts
{
	public static Typeface getTitleTypeface()
	{
		return Typeface.DEFAULT_BOLD;
	}

	public static Typeface getBodyTypeface()
	{
		return Typeface.DEFAULT;
	}

	/**
	 * The largest whole text size at which text fits in width × height, measured on a copy of paint
	 * so its size is left unchanged. Never below 1.
	 */
	public static float fitTextSize(String text, Paint paint, int width, int height)
	{
		Paint p = new Paint(paint);
		Rect bounds = new Rect();
		float size = 1;
		// Sizes climb by 1 from 2 and the loop stops at the first one that overflows, so text that
		// first overflows at 15 gives 14; a height below 2 leaves the result at 1.
		for (float s = 2; s <= height; s++)
		{
			p.setTextSize(s);
			p.getTextBounds(text, 0, text.length(), bounds);
			if (p.measureText(text) > width || bounds.height() > height) break;
			size = s;
		}
		return size;
	}
}
