/*
 * Draws each visited node as an oval outline around its word's hit box, then draws the word on
 * top. The canvas field must be set before a traversal, and the paint and rectangle are reused for
 * every node.
 */
package com.dalrivia.wordmap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selverel.math.Vector2;
import com.selverel.app.DeviceInfo;

class CircleNodeRenderer implements NodeVisitor {
	Paint paint = new Paint();
	RectF rect = new RectF();
	Canvas canvas;
	
	public CircleNodeRenderer() {
		paint.setAntiAlias(true);
	}

	@Override
	public void visit(WordNode node) {
		Vector2 c = node.data.getCenter();
		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Paint.Style.FILL);
		rect.set(c.x - node.data.getWidth()/2.0F, c.y - node.data.getHeight()/2.0F,
				c.x + node.data.getWidth()/2.0F, c.y + node.data.getHeight()/2.0F);
		paint.setColor(0xFF00FF00);
		paint.setStyle(Paint.Style.STROKE);
		// Focused nodes get a grey-blue outline and others a black one. The stroke is 4 dp
		// converted to pixels.
		if (node.isFocused()) {
			paint.setColor(0xFF8888AA);
		} else {
			paint.setColor(0xFF000000);
		}
		paint.setStrokeWidth(DeviceInfo.dpToPixels(4));
		rect.set(node.data.updateHitBox());
		canvas.drawOval(rect, paint);
		node.data.draw(canvas);
	}

}
