/*
 * A plain holder with one public flag, enabled, which is true until it is changed.
 */
package com.selverel.libs.widget;

/**
 * Tag that marks a compound view; a search from outside does not enter an enabled widget.
 */
public class Widget
{
	public boolean enabled = true;
}
