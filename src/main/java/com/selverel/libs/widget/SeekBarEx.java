/*
 * Keeps a double range in fields and converts values to the int progress of the underlying
 * SeekBar.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar over a double range [min, max], mapped onto STEPS int progress steps.
 */
public class SeekBarEx extends SeekBar
{
	/** Int progress at max. */
	static final int STEPS = 10000;

	double min = 0.0, max = 1.0;

	public SeekBarEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Set in the constructor so that progress runs from 0 to STEPS.
		setMax(STEPS);
	}

	public void setRange(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	/**
	 * For example, with range 0 to 100, 25 sets progress 2500.
	 */
	public void setValue(double value)
	{
		// setRange does not move the current progress, so call setValue after it to show a value
		// in the new range.
		setProgress((int) Math.round((value - min) / (max - min) * STEPS));
	}
}
