/*
 * Draws one word as a filled oval with the word's glyph outline in white on top. setWord must run
 * before drawing or hit testing. It builds the glyph path and the padded bounds, which
 * updateHitBox shifts by the current offset to get the box used for drawing, containment and the
 * center. While active, a spinner badge is drawn over the oval and the drawable invalidates itself
 * on each draw.
 */
package com.dalrivia.wordmap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.selverel.app.DeviceInfo;
import com.selverel.math.Vector2;

public class WordDrawable extends Drawable
{
	boolean selected = false;
	boolean active = false;
	
	Path outline; 
	Paint paint;	
	
	RectF bounds;
	Vector2 offset;
	Vector2 center;
	RectF hitBox;
	
	//badge drawn over the word while active
	SpinnerDrawable badge;
	
	public WordDrawable()
	{
		outline = new Path();
		paint = new Paint();
		bounds = new RectF();		
		offset = new Vector2();
		center = new Vector2();
		hitBox = new RectF();
		badge = new SpinnerDrawable();
		
		paint.setAntiAlias(true);		
	}
	
	
	
	WordEntry word;
	
	/**
	 * Recomputes the hit box first so the center follows the latest offset; the same Vector2
	 * instance is returned on every call and overwritten by the next.
	 */
	public Vector2 getCenter()
	{
		updateHitBox();		
		center.x = hitBox.centerX();
		center.y = hitBox.centerY();
		return center;
	}
	
	public void setOffset(final Vector2 p_offset)
	{
		if(!p_offset.isValid())
		{
			throw new RuntimeException("vector is not finite " + p_offset.toString());
		}
		
		// Offsets accumulate rather than replace: calls with (10,0) then (5,5) leave the word at
		// (15,5).
		offset.add(p_offset);
		updateHitBox();	
	}
	
	public void setWord(WordEntry word)
	{
		this.word = word;
		outline.rewind();		
		
		final String text = this.word.text;
		
		paint.setTextSize((float)(DeviceInfo.getScreenDpiPerCm() * .4));
		paint.getTextPath(text, 0, text.length(), 0,0, outline);
		outline.computeBounds(bounds, true);
		// Shifts the glyph path so its bounds start at (0,0), which is why bounds are computed a
		// second time.
		outline.offset(-bounds.left, -bounds.top);		
		outline.computeBounds(bounds, true);
		
		Log.d("WordDrawable", "path size = " + bounds);		
		// Pads the bounds by 40% of width and height on each side, e.g. 0..100 by 0..20 becomes
		// -40..140 by -8..28, leaving a margin around the text inside the oval.
		expand(bounds, 0.4f);
	}
	
	public synchronized void setActive(boolean p_active)
	{
		active = p_active;
		this.invalidateSelf();
	}
	
	public synchronized boolean getActive()
	{
		return active;
	}
	
	 
	public void expand(RectF rect, float ratio)
	{
		float w = ratio * rect.width();
		float h = ratio * rect.height();
		
		// A flipped rectangle with top below bottom has negative height; swapping the edges makes
		// the padding grow it outward instead of shrinking it.
		if(h < 0)
		{
			float tmp = rect.top;
			rect.top = rect.bottom;
			rect.bottom = tmp;
			h = -h;
		}			

		rect.left -= w;
		rect.right += w;
		rect.top -= h;
		rect.bottom += h;				
	}
	
	//updates and returns queried hit box for this word in w coords
	public RectF updateHitBox()
	{
		hitBox.set(offset.x + bounds.left, offset.y + bounds.top, offset.x + bounds.right, offset.y + bounds.bottom);		
		return hitBox;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		float x = offset.x;
		float y = offset.y;		
		
		if(selected)
		{
			paint.setColor(0xffff27af); //highlight color
		}
		else
		{
			paint.setColor(0xffda63ac); //background normal
		}
						
		paint.setStyle(Paint.Style.FILL);
		
		RectF hitBox = updateHitBox();
		canvas.drawOval(hitBox, paint);		
		
		if(getActive())
		{
			badge.setBounds((int)hitBox.left, (int)hitBox.top, (int)hitBox.right, (int)hitBox.bottom);
			badge.draw(canvas);
			this.invalidateSelf();
		}		
		
		// The outline starts at the origin, so translating by the offset places the text inside
		// the padded hit box; the translation is undone after drawing.
		canvas.translate(x, y);
		paint.setColor(0xffffffff); //text color
		canvas.drawPath(outline, paint);
		canvas.translate(-x, -y);
	}
	
	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}
	
	@Override
	public void setAlpha(int alpha)
	{
	}
	
	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}
	
	public boolean contains(final float x, final float y)
	{
		RectF rect = updateHitBox();
		return rect.contains(x, y);
	}
	
	@Override
	public int getIntrinsicWidth()
	{
		return (int)Math.ceil(bounds.width());
	}
	
	@Override
	public int getIntrinsicHeight()
	{
		return (int)Math.ceil(bounds.height());
	}
	
	public float getWidth()
	{
		return bounds.width();
	}
	
	public float getHeight()
	{
		return bounds.height();
	}
}
