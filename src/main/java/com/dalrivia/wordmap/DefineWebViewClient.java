/*
 * Leaves every URL loading decision to the default WebViewClient behaviour, so links open inside
 * the define activity's web view.
 */
package com.dalrivia.wordmap;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DefineWebViewClient extends WebViewClient {
	final DefineActivity activity;
	
	DefineWebViewClient(DefineActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
		return super.shouldOverrideUrlLoading(view, url);
    }
}
