/*
 * Logs a "word_clicked" Flurry event carrying the clicked word, then searches that word. The
 * clicked view must be a WordWidget.
 */
package com.dalrivia.wordmap;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.dalrivia.whatami.WordWidget;

import java.util.HashMap;

class WordClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	WordClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		WordWidget wordWidget = (WordWidget)view;
		HashMap<String, String> params = 
			new HashMap<String, String>();
		params.put("word", wordWidget.getWord());
		FlurryAgent.logEvent("word_clicked", params);
		activity.searchWord(wordWidget.getWord());
	}
}
