/*
 * Drives a ModiPage inside a SignalActivity, where firing onResume makes the page load saved news
 * and suggested apps. News comes from the page's private modipage directory, and the apps list
 * comes from a URL served by LocalServer. Each check first waits with AppHost.waitFor until the
 * list, badge and icons reach the expected state. Rows are read by asking the list's adapter for
 * fresh views, and the weighting and NewsItem rules are tested directly.
 */
package com.selverel.libs.modipage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dalrivia.wordmap.AppHost;
import com.selverel.libs.download.LocalServer;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.widget.IdRes;
import com.selverel.libs.widget.StringRes;
import greendroid.widget.AsyncImageView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ModiPage: saved news with its badge, suggested apps with icons, and the rules behind them. */
@RunWith(RobolectricTestRunner.class)
public class ModiPageTest {
  LocalServer server;
  SignalActivity activity;
  ModiPage page;
  ListView list;

  @Before
  public void setUp() throws Exception {
    server = new LocalServer();
    activity = Robolectric.buildActivity(SignalActivity.class).setup().get();
    page = new ModiPage(activity, null);
    activity.setContentView(page);
    // Without this listener the page never hears the onResume signals the tests fire.
    activity.getSignals().addListener(page);
    list = page.findViewById(IdRes.mp_news_list);
  }

  @After
  public void tearDown() {
    server.close();
  }

  static boolean shown(LinearLayout icons, int i) {
    return ((ImageView) icons.getChildAt(i)).getDrawable() != null;
  }

  TextView row(int i, int id) {
    return list.getAdapter().getView(i, null, list).findViewById(id);
  }

  @Test
  public void showsSavedNewsWithBadgeAndSuggestedAppsThatOpenTheStore() throws Exception {
    File dir = activity.getDir("modipage", Context.MODE_PRIVATE);
    // The page accepts this loose JSON, with bare keys and single quotes.
    Files.write(new File(dir, "news.json").toPath(), ("[{date:'2013-07-04',title:'Maps',url:'http://a/1'},"
        + "{date:'2013-12-25',title:'Share',url:'http://a/2'}]").getBytes(StandardCharsets.UTF_8));
    // This stored count of new entries backs the badge checked below.
    page.getPreference().edit().putInt("num_new_entry", 2).commit();
    Map<String, Integer> colors = new HashMap<>();
    JSONArray apps = new JSONArray();
    for (int i = 0; i < 3; ++i) {
      // Each package gets its own color: i=1 gives 0xfe000020 and i=2 gives 0xfd000030 after int
      // wraparound, so icons can be told apart by pixel.
      colors.put("com.app" + i, 0xff000010 * (i + 1));
      apps.put(new JSONObject().put("package", "com.app" + i).put("weight", 1)
          .put("iconURL", server.serve("/icon" + i + ".png", LocalServer.png(0xff000010 * (i + 1)), 0)));
    }
    page.setSuggestionURL(server.serve("/apps.json", apps.toString().getBytes(), 0));
    activity.getSignals().fire("onResume", null);

    FrameLayout badge = page.findViewById(IdRes.mp_news_container);
    LinearLayout icons = page.findViewById(IdRes.mp_main_moreby_container);
    // All three icons must hold drawables before clicking, so the pixel checks below see the
    // downloaded images.
    AppHost.waitFor(() -> list.getAdapter().getCount() == 2 && badge.getChildCount() == 2
        && icons.getChildCount() == 3 && shown(icons, 0) && shown(icons, 1) && shown(icons, 2));
    // Dates come out as month/day/year without leading zeros.
    assertEquals("7/4/2013", row(0, IdRes.item_date).getText().toString());
    assertEquals("Maps", row(0, IdRes.item_title).getText().toString());
    assertEquals("12/25/2013", row(1, IdRes.item_date).getText().toString());
    assertEquals("Share", row(1, IdRes.item_title).getText().toString());
    assertTrue(((ImageView) badge.getChildAt(1)).getDrawable() instanceof BadgeDrawable);

    Set<String> opened = new HashSet<>();
    for (int i = 0; i < 3; ++i) {
      AsyncImageView icon = (AsyncImageView) icons.getChildAt(i);
      icon.performClick();
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      // A click opens the market details link, so stripping the prefix leaves the package.
      String pkg = intent.getData().toString().replace("market://details?id=", "");
      opened.add(pkg);
      // The center pixel must match the color served for that package, showing that each icon
      // holds its own image and opens its own listing.
      assertEquals((int) colors.get(pkg),
          ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(4, 4));
    }
    assertEquals(colors.keySet(), opened);

    Files.write(new File(dir, "news.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
    activity.getSignals().fire("onResume", null);
    // An empty news file still leaves one row, and the badge child is then hidden.
    AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
    assertEquals(View.GONE, badge.getChildAt(1).getVisibility());
  }

  @Test
  public void showsTheNoNewsRowWithoutSavedNews() throws Exception {
    activity.getSignals().fire("onResume", null);
    AppHost.waitFor(() -> list.getAdapter().getCount() == 1);
    assertEquals(activity.getString(StringRes.modipage_no_news),
        row(0, IdRes.item_title).getText().toString());
    assertEquals("", row(0, IdRes.item_date).getText().toString());
  }

  Set<Integer> picks(String weights) throws Exception {
    JSONArray array = new JSONArray();
    for (String w : weights.split(",")) {
      array.put(new JSONObject().put("weight", Double.parseDouble(w)));
    }
    Set<Integer> picked = new HashSet<>();
    // Picks 3 indices; a set makes the checks independent of order.
    for (int i : page.pickWeightedIndices(array, 3)) {
      picked.add(i);
    }
    return picked;
  }

  @Test
  public void pickingSkipsZeroWeightsAndRepeatsAndFallsBackToEqualWeights() throws Exception {
    // Picking is random, so 30 runs guard against a lucky draw.
    for (int run = 0; run < 30; ++run) {
      // Index 0 has weight 0 and is never picked; exactly three positive weights remain, so 1, 2
      // and 3 must all appear with no repeats.
      assertEquals(Set.of(1, 2, 3), picks("0,5,0.5,2"));
      // No weight is positive, so all entries count equally and the three distinct indices are
      // picked.
      assertEquals(Set.of(0, 1, 2), picks("0,-1,0"));
    }
  }

  @Test
  public void newsItemsParseDatesAndCompareIgnoringCase() {
    NewsItem item = new NewsItem("2013-07-04", "Title", "http://a/b");
    assertEquals("7/4/2013", item.getFormattedDate());
    assertTrue(item.isValid());
    for (String bad : new String[] {"", "2013-08", "2014-x-05"}) {
      // Each bad date is rejected, and the earlier 2013-07-04 stays.
      item.setDate(bad);
      assertEquals("7/4/2013", item.getFormattedDate());
    }
    // Sameness ignores case in title and url but needs the same date.
    assertTrue(item.isSameAs(new NewsItem("2013-07-04", "TITLE", "HTTP://A/B")));
    assertFalse(item.isSameAs(new NewsItem("2013-07-05", "Title", "http://a/b")));
    assertFalse(item.isSameAs(new NewsItem("2013-07-04", "Title", "http://a/c")));
    assertFalse(new NewsItem("2013-13-04", "Title", "http://a/b").isValid());
    assertFalse(new NewsItem("2013-07-04", "", "http://a/b").isValid());
  }
}
