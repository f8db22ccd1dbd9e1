/*
 * Draws a loading spinner of dotCount dots on an ellipse that fills the bounds, turning one radian
 * per elapsed second since construction. It animates only as often as something redraws it, and
 * alpha and colour filters are ignored.
 */
package com.dalrivia.wordmap;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.selverel.app.DeviceInfo;
import com.selverel.app.ElapsedTimer;

public class SpinnerDrawable extends Drawable {
	ElapsedTimer timer = new ElapsedTimer();
	public int dotCount = 8;
	public float dotRadius = DeviceInfo.dpToPixels(5);
	Paint paint = new Paint();

	public SpinnerDrawable() {
		timer.reset();
	}
	
	@Override
	public void draw(Canvas canvas) {
		double now = timer.getElapsedSeconds();
		float rx = getBounds().width()/2.0F;
		float ry = getBounds().height()/2.0F;
		paint.setColor(0xFF33CCFF);
		for (int i = 0; i < dotCount; ++i) {
			// Dot i sits at (i+1)/dotCount of a full turn plus the elapsed seconds. With 8 dots
			// they are 45° apart, and after about 1.57 s the ring has turned a quarter.
			double angle = ((double)(i + 1))/dotCount*
					2*Math.PI + now;
			float x = (float) (rx * Math.cos(angle));
			float y = (float) (ry * Math.sin(angle));
			canvas.drawCircle(getBounds().left + rx + x, 
					getBounds().top + ry + y, 
					dotRadius, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

}
