/*
 * Mirrors the web view's reported load progress, from 0 to 100, onto the define activity's seek
 * bar each time it changes.
 */
package com.dalrivia.wordmap;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DefineChromeClient extends WebChromeClient {
	final DefineActivity activity; 
	
	DefineChromeClient(DefineActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.seekBar.setValue(newProgress);
	}
}
