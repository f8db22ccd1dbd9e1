/*
 * Drives MainActivity as a user would. It opens the new-word panel, types a prefix and waits for
 * ten suggestion rows, then picks a row by tap, Enter or OK; it also cancels and backs out, and
 * shares the map as a numbered JPEG. Each lookup finishes off the main thread, so the tests wait
 * through AppHost.waitFor instead of asserting right after typing. The analytics tests read
 * Robolectric's log per tag and compare whole ordered lists, so any extra, missing or reordered
 * lifecycle call changes the result.
 */
package com.dalrivia.wordmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's new-word panel, sharing, and analytics and banners through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  private static List<String> rows(MainActivity a) {
    List<String> words = new ArrayList<>();
    // Collects each row's word label from top to bottom.
    for (int i = 0; i < a.suggestions.getChildCount(); i++) {
      words.add(((TextView) a.suggestions.getChildAt(i).findViewById(R.id.word)).getText().toString());
    }
    return words;
  }

  private static MainActivity typed(String text) throws Exception {
    MainActivity a = AppHost.startMain();
    a.findViewById(R.id.newButton).performClick();
    // Typing only makes sense once the panel is visible; the ten-row wait then marks the end of
    // the lookup.
    assertEquals(View.VISIBLE, a.findViewById(R.id.newWordLayout).getVisibility());
    ((EditText) a.findViewById(R.id.input)).setText(text);
    AppHost.waitFor(() -> a.suggestions.getChildCount() == 10);
    return a;
  }

  private static String root(MainActivity a) {
    return a.wordMap.rootNode.data.word.text;
  }

  @Test
  public void typedPrefixListsIndexWordsAndTappedRowBecomesRoot() throws Exception {
    MainActivity a = typed("hap");
    // Not every row starts with the prefix: after happiness and happy come other words, so the
    // list is not filtered by the prefix.
    assertEquals(Arrays.asList("happiness", "happy", "hope", "joy", "kindness", "large", "liking",
        "little", "love", "passion"), rows(a));
    assertEquals("0 points",
        ((TextView) a.suggestions.getChildAt(1).findViewById(R.id.points)).getText().toString());
    // Row 1 is "happy"; tapping it makes that word the root and hides the panel.
    a.suggestions.getChildAt(1).performClick();
    assertEquals("happy", root(a));
    assertEquals(View.GONE, a.findViewById(R.id.newWordLayout).getVisibility());
  }

  @Test
  public void enterAndOkPickTheFirstRow() throws Exception {
    // The mixed-case "Joy" still lists "joy" first, so the lookup ignores case.
    MainActivity a = typed("Joy");
    assertEquals("joy", rows(a).get(0));
    // A single Enter key-down picks the first row.
    a.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    assertEquals("joy", root(a));
    assertEquals(View.GONE, a.findViewById(R.id.newWordLayout).getVisibility());

    a.findViewById(R.id.newButton).performClick();
    a.input.setText("calm");
    // The list may still hold ten rows from the earlier lookup, so the count alone could pass too
    // early; checking that the first row is "calm" waits for the new result.
    AppHost.waitFor(() -> a.suggestions.getChildCount() == 10 && rows(a).get(0).equals("calm"));
    a.findViewById(R.id.okButton).performClick();
    assertEquals("calm", root(a));
    assertEquals(View.GONE, a.findViewById(R.id.newWordLayout).getVisibility());
  }

  @Test
  public void cancelAndBackHideThePanelAndBackThenFinishes() throws Exception {
    MainActivity a = AppHost.startMain();
    View panel = a.findViewById(R.id.newWordLayout);
    a.findViewById(R.id.newButton).performClick();
    a.findViewById(R.id.cancelButton).performClick();
    assertEquals(View.GONE, panel.getVisibility());
    a.findViewById(R.id.newButton).performClick();
    // The first back press only closes the open panel; the second one finishes the activity, and
    // the root is still the starting word "love".
    a.onBackPressed();
    assertEquals(View.GONE, panel.getVisibility());
    assertFalse(a.isFinishing());
    a.onBackPressed();
    assertTrue(a.isFinishing());
    assertEquals("love", root(a));
  }

  @Test
  public void shareSavesTheMapAsNextNumberedJpegAndOffersIt() throws Exception {
    MainActivity a = AppHost.startMain();
    File album = new File(Environment.getExternalStorageDirectory(), "Pictures/ExampleStudio");
    // Both calls return true only when neither the folder nor the file existed, and WordMap_3.jpg
    // makes 4 the expected next number.
    assertTrue(album.mkdirs() && new File(album, "WordMap_3.jpg").createNewFile());
    a.findViewById(R.id.shareBtn).performClick();
    // The save finishes asynchronously, and its toast is the sign that it ended.
    AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("File saved as WordMap_4 in ExampleStudio folder.", ShadowToast.getTextOfLatestToast());
    File saved = new File(album, "WordMap_4.jpg");
    byte[] jpeg = Files.readAllBytes(saved.toPath());
    Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    // The saved image is 1024 by 1024.
    assertEquals(1024, image.getWidth());
    assertEquals(1024, image.getHeight());

    Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/png", send.getType());
    assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  private static List<String> logs(String tag) {
    List<String> out = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      // onStart_once messages are cut to that prefix, so whatever follows it is not compared.
      out.add(item.msg.startsWith("logEvent onStart_once") ? "logEvent onStart_once" : item.msg);
    }
    return out;
  }

  @Test
  public void analyticsSessionsAndBannersFollowEachScreen() throws Exception {
    AppHost.installSignature();
    // The expected lists below are recorded with simulated uptime past 10 s.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(11)); // devices are up longer than 10 s
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    AppHost.waitFor(() -> main.get().wordMap != null);
    // This order yields the AdView pause, resume, pause, destroy sequence below and two session
    // ends, one per activity stop.
    main.pause().resume().pause().stop().destroy();
    ActivityController<DefineActivity> define = Robolectric.buildActivity(DefineActivity.class,
        new Intent().setData(Uri.parse("cat"))).setup();
    define.pause().stop().destroy();

    String start = "onStartSession YOUR_FLURRY_API_KEY";
    // MainActivity logs start, the once-per-start event and end; DefineActivity logs only start
    // and end.
    assertEquals(Arrays.asList(start, "logEvent onStart_once", "onEndSession", start, "onEndSession"),
        logs("FlurryAgent"));
    assertEquals(Arrays.asList("activityStart MainActivity", "activityStop MainActivity",
        "activityStart DefineActivity", "activityStop DefineActivity"), logs("EasyTracker"));
    String m = " YOUR_ADMOB_AD_UNIT_ID";
    String d = " YOUR_ADMOB_DEFINE_AD_UNIT_ID";
    // Each banner loads during setup; the DefineActivity list has a resume right after loadAd
    // because setup() also resumes, and MainActivity's list does not.
    assertEquals(Arrays.asList("loadAd" + m, "pause" + m, "resume" + m, "pause" + m, "destroy" + m,
        "loadAd" + d, "resume" + d, "pause" + d, "destroy" + d), logs("AdView"));
  }

  @Test
  public void debugSignedAppTracksNothingWithFlurry() throws Exception {
    // With the debug certificate, EasyTracker still logs both steps but FlurryAgent logs nothing
    // at all.
    AppHost.installSignature("/debug-cert.der");
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    AppHost.waitFor(() -> main.get().wordMap != null);
    main.pause().stop();
    assertEquals(Arrays.asList("activityStart MainActivity", "activityStop MainActivity"),
        logs("EasyTracker"));
    assertEquals(Arrays.asList(), logs("FlurryAgent"));
  }
}
