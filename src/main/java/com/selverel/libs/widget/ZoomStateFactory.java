/*
 * Interface for building a ZoomState from a ScrollZoomView and ZoomEvent.
 */
package com.selverel.libs.widget;

import com.selverel.libs.zoom.event.ZoomEvent;

public interface ZoomStateFactory 
{
	public ZoomState createState(ScrollZoomView view, ZoomEvent event);
}
