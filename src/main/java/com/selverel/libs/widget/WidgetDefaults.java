/*
 * Empty final class; it declares no fields or methods.
 */
package com.selverel.libs.widget;

public final class WidgetDefaults
{
}
