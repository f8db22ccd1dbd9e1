package com.selverel.libs.modipage;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selverel.app.DeviceInfo;
import com.selverel.libs.ads.Fonts;

/*
* Round badge showing a count. The text is sized to fit the square
* inscribed in the circle, so it is not clipped.
* */
public class BadgeDrawable extends Drawable {

    Paint strokePaint;
    Paint fillPaint;
    Paint textPaint;
    int count;
    int radius;

    public BadgeDrawable() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xffdd2222);
        strokePaint.setStrokeWidth(DeviceInfo.dpToPixels(1));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xffff0000);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);

        count = 0;
        radius = 0;
    }


    public void setCount(int _count) {
        count = _count;
        invalidateSelf();
    }


    @Override
    public void draw(Canvas canvas) {
        //text should be at the center
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();

        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, strokePaint);
        String text = Integer.toString(count);
        Rect textBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBound);


        canvas.drawText(text, cx, bounds.top + textBound.height() + (bounds.height() - textBound.height()) / 2.0f, textPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        radius = Math.min(bounds.width(), bounds.height()) / 2;

        //inscribe the text inside the inscribed square.
        //cut each side by a factor of  1/sqrt(2)
        int areaSide = (int) (2 * radius / Math.sqrt(2)); // = 2 * radius * sqrt(2) / 2
        float textSize = Fonts.fitTextSize("99", textPaint, areaSide, areaSide);

        textPaint.setTextSize(textSize);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
