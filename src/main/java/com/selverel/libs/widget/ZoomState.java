package com.selverel.libs.widget;

public class ZoomState 
{
	public boolean value = false; //actual value of zoom request
	public boolean useValue = false; //if true, use value instead of developer specified value
	public boolean enabled = true;
	
	/**
	 * Returns value when useValue is set, otherwise zoomIn unchanged. enabled is not consulted
	 * here.
	 */
	public boolean resolve(boolean zoomIn) {
		return useValue ? value : zoomIn;
	}
}
