/*
 * Routes a Drawable's callbacks into a BitmapView: invalidation resizes the content to the
 * drawable's intrinsic size and redraws it, and scheduled frames go to the view's handler with the
 * drawable as token.
 */
package com.selverel.libs.widget;

import android.graphics.drawable.Drawable;

class BitmapViewDrawableCallback implements Drawable.Callback
{
	final BitmapView view;

	BitmapViewDrawableCallback(BitmapView view)
	{
		this.view = view;
	}

	public void invalidateDrawable(Drawable who)
	{
		// guard against re-entrant invalidation while the view refreshes itself
		if (!this.view.updatingDrawable)
		{
			this.view.updatingDrawable = true;
			this.view.setContentSize(this.view.drawable.getIntrinsicWidth(), this.view.drawable.getIntrinsicHeight());
			this.view.updateContent();
			this.view.contentChanged = true;
			this.view.invalidate();
			this.view.updatingDrawable = false;
		}
	}

	public void scheduleDrawable(Drawable who, Runnable what, long when)
	{
		this.view.handler.postAtTime(what, who, when);
	}

	public void unscheduleDrawable(Drawable who, Runnable what)
	{
		// Matching the token from scheduleDrawable removes only this drawable's posts of the
		// runnable.
		this.view.handler.removeCallbacks(what, who);
	}
}
