/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.selverel.libs.zoom.event;

public class ZoomEvent
{
}
