package com.selverel.libs.widget;

/**
 * Interface definition for a callback to be invoked when the seek position of
 * a SeekBarEx changed
 * 
 * @see android.widget.SeekBar.OnSeekBarChangeListener 
 *
 */
public interface SeekBarListener {
    
	void onStartTrackingTouch(SeekBarEx bar);
	
	/**
	 * out is a double rather than SeekBar's int progress. fromUser marks changes that came from
	 * touch.
	 */
	void onProgressChanged(SeekBarEx bar, double out, boolean fromUser);
	
	void onStopTrackingTouch(SeekBarEx bar);
}
