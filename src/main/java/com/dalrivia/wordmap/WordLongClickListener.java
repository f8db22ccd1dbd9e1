/*
 * On a long press, finds the word under the map's last touch-down point and opens its definition.
 * Empty space does nothing, and the long click is consumed either way.
 */
package com.dalrivia.wordmap;

import android.view.View;

import com.selverel.math.Vector2;

class WordLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;
	
	WordLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		Vector2 point = activity.wordMap.downPoint;
		String word = activity.wordMap.wordAt(point);
		if (word != null) {
			activity.openDefinition(word);
		}
		return true;
	}
}
