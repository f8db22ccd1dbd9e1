/*
 * Shows a word's Wiktionary page in a JavaScript-enabled web view, taking the word from the
 * launching intent's data string. With no intent or no data, the activity finishes before any page
 * loads. A seek bar with a progress drawable and a 0 to 100 range is configured after loading
 * starts, and then the chrome client is attached. Back steps through the web view's history before
 * leaving the activity.
 */
package com.dalrivia.wordmap;

import android.os.Bundle;
import android.webkit.WebView;

import com.selverel.app.FlurryTracker;
import com.selverel.libs.ads.AdMobs;
import com.selverel.libs.drawable.ProgressBarDrawable;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.widget.SeekBarEx;
import com.selverel.libs.widget.WidgetHelper;

public class DefineActivity extends SignalActivity {
  
  WebView webView;
  SeekBarEx seekBar;
  
  FlurryTracker tracker;
  AnalyticsLifecycleListener analytics;


  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.activity_define);
    
    tracker = new FlurryTracker(this);
    analytics = new AnalyticsLifecycleListener(this);
    
    webView = (WebView)WidgetHelper.findViewById(this, R.id.webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new DefineWebViewClient(this));
    
    String path = null;
    
    if (getIntent() != null) {
      path = getIntent().getDataString();
    }
    
    // Returning here skips the seek bar, the chrome client and the ad banner.
    if (path == null) {
      finish();
      return;
    }
    
    // The data string is appended unchanged, so the data "love" loads the wiki page named love.
    path = "http://en.wiktionary.org/wiki/" + path;
    webView.loadUrl(path);
    
    seekBar = (SeekBarEx)WidgetHelper.findViewById(this, R.id.seekBar);

    final ProgressBarDrawable drawable = new ProgressBarDrawable();

    seekBar.setProgressDrawable(drawable);
    seekBar.setRange(0.0, 100.0);
    seekBar.setIndeterminate(false);
    seekBar.setPadding(0, 0, 0, 0);
    
    webView.setWebChromeClient(new DefineChromeClient(this));
    
    AdMobs.createBannerById(this, R.id.adView, "YOUR_ADMOB_DEFINE_AD_UNIT_ID");
  }
  
  @Override
  public void onBackPressed() {
    // Back leaves the activity only when the web view has no earlier page.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }
}
