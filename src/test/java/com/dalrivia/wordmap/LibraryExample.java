/*
 * Builds a SignalActivity by hand and drives a drawer built from the bundled widgets. Only
 * create() runs at first, so the activity's directories exist while the test writes the page's
 * files: saved news JSON with an unread count, and a suggestion list that points at local PNG
 * icons. The SmartDrawerLayout is then assembled with a coloured handle and ModiPage as its left
 * drawer, and the lifecycle is finished. A tap on the handle follows, then AppHost.waitFor pumps
 * the looper until news, badge and icons have filled in, and AppHost.drawFrames renders the slide.
 * The results are printed and the last frame is saved; UriDownloader and JNIHelper are called at
 * the end, apart from the drawer.
 */
package com.dalrivia.wordmap;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selverel.libs.download.LocalServer;
import com.selverel.libs.download.UriDownloader;
import com.selverel.libs.modipage.ModiPage;
import com.selverel.libs.modipage.NewsItem;
import com.selverel.libs.modipage.SmartDrawerLayout;
import com.selverel.libs.nativelink.JNIHelper;
import com.selverel.libs.signal.SignalActivity;
import com.selverel.libs.widget.IdRes;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An example for the bundled libraries that the app itself does not use: a SignalActivity whose
 * content is a SmartDrawerLayout with ModiPage as its left drawer, UriDownloader and JNIHelper.
 * It prints what the libraries show and writes the screen to target/library.png.
 * Run: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

  @Test
  public void run() throws Exception {
    // Stops after create() so the fixture files below are written before any view exists or
    // start() runs.
    ActivityController<SignalActivity> controller = Robolectric.buildActivity(SignalActivity.class).create();
    SignalActivity activity = controller.get();

    // The news the page saved on an earlier run, with its count of entries not yet read.
    File saved = activity.getDir("modipage", Context.MODE_PRIVATE);
    // Two entries, which matches the news row count of 2 that the waitFor below requires.
    Files.write(new File(saved, "news.json").toPath(), ("[{date:'2013-07-04',title:'Word Map 1.1: share your map',"
        + "url:'http://a/1'},{date:'2013-12-25',title:'New words for the holidays',url:'http://a/2'}]").getBytes());
    // commit() writes synchronously, so the count is stored before the page is built; it is read
    // back and printed at the end.
    activity.getSharedPreferences("modipage", Context.MODE_PRIVATE).edit().putInt("num_new_entry", 2).commit();

    // The suggested apps, a JSON file and an icon for each.
    File files = activity.getFilesDir();
    String[] apps = {"com.example.notes", "com.example.atlas", "com.example.chess"};
    // Each icon is one solid colour, and the loop at the end identifies a loaded icon's app by its
    // top-left pixel, so the three colours must differ.
    int[] colors = {0xffcc3333, 0xff33aa33, 0xff3333cc};
    StringBuilder json = new StringBuilder("[");
    for (int i = 0; i < apps.length; ++i) {
      File icon = new File(files, apps[i] + ".png");
      Files.write(icon.toPath(), LocalServer.png(colors[i]));
      json.append(i == 0 ? "" : ",").append("{package:'").append(apps[i])
          .append("',weight:1,iconURL:'file://").append(icon.getAbsolutePath()).append("'}");
    }
    File suggestions = new File(files, "apps.json");
    Files.write(suggestions.toPath(), json.append("]").toString().getBytes());

    SmartDrawerLayout layout = new SmartDrawerLayout(activity);
    FrameLayout main = new FrameLayout(activity);
    View handle = new View(activity);
    handle.setBackgroundColor(0xff3366cc);
    // A 60 by 160 strip on the left edge, centred vertically; the tap below lands at its centre.
    main.addView(handle, new FrameLayout.LayoutParams(60, 160, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    // -1 is MATCH_PARENT in both directions, so the main content fills the drawer layout.
    layout.addView(main, new DrawerLayout.LayoutParams(-1, -1));
    ModiPage page = new ModiPage(activity, null);
    page.setSuggestionURL("file://" + suggestions.getAbsolutePath());
    // Gravity.LEFT makes the page the left drawer, 220 px wide and full height.
    layout.addView(page, new DrawerLayout.LayoutParams(220, -1, Gravity.LEFT));
    layout.setLeftHandle(handle);
    activity.setContentView(layout);
    activity.getSignals().addListener(page);
    // visible() attaches and lays out the window, so the handle's position and size read on the
    // next line are real values.
    controller.start().resume().visible();

    // A tap on the handle opens the drawer; drawing frames runs its slide.
    float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      // DOWN and UP at the same point with the same times form a plain tap with no movement.
      MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
      layout.dispatchTouchEvent(event);
      event.recycle();
    }
    ListView list = page.findViewById(IdRes.mp_news_list);
    FrameLayout badge = page.findViewById(IdRes.mp_news_container);
    LinearLayout icons = page.findViewById(IdRes.mp_main_moreby_container);
    // All three results arrive asynchronously; the drawable on the third icon is taken as the sign
    // that the icons have loaded.
    AppHost.waitFor(() -> list.getCount() == 2 && badge.getChildCount() == 2 && icons.getChildCount() == 3
        && ((ImageView) icons.getChildAt(2)).getDrawable() != null);
    // 60 frames of 33 ms give about 2 s of app time for the drawer's slide.
    Bitmap screen = AppHost.drawFrames(activity, 60);

    System.out.println("Drawer open: " + layout.isDrawerOpen(Gravity.LEFT));
    for (int i = 0; i < list.getCount(); ++i) {
      NewsItem item = (NewsItem) list.getItemAtPosition(i);
      System.out.println("News: " + item.getFormattedDate() + " " + item.getTitle());
    }
    System.out.println("Badge: " + ((ImageView) badge.getChildAt(1)).getDrawable().getClass().getSimpleName() + ", "
        + activity.getSharedPreferences("modipage", Context.MODE_PRIVATE).getInt("num_new_entry", 0) + " new");
    for (int i = 0; i < icons.getChildCount(); ++i) {
      Bitmap icon = ((BitmapDrawable) ((ImageView) icons.getChildAt(i)).getDrawable()).getBitmap();
      int app = 0;
      while (colors[app] != icon.getPixel(0, 0)) ++app;
      System.out.printf("Suggested app %d: %s, icon %dx%d of colour #%08x loaded by %s%n", i + 1, apps[app],
          icon.getWidth(), icon.getHeight(), colors[app], icons.getChildAt(i).getClass().getSimpleName());
    }
    icons.getChildAt(0).performClick();
    // Pops the intent that the click on the first icon started, so its action and data can be
    // printed.
    Intent store = shadowOf(activity).getNextStartedActivity();
    System.out.println("Tap on the first icon starts: " + store.getAction() + " " + store.getData());

    String copy = UriDownloader.downloadUriStringWithRetries("apps-copy.json", "file://" + suggestions.getAbsolutePath(), 0);
    System.out.println("UriDownloader: " + suggestions.getName() + " copied to " + copy + ", " + new File(copy).length() + " bytes");
    String thesaurus = JNIHelper.init(activity).loadString("mthesaur.txt");
    // The first line is cut at the first newline, so the loaded text needs at least one.
    System.out.println("JNIHelper: mthesaur.txt has " + thesaurus.split("\n").length + " lines, the first: "
        + thesaurus.substring(0, thesaurus.indexOf('\n')));

    // The path is relative to the working directory; under mvn that is the project directory,
    // where target/ exists.
    File png = new File("target/library.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen written to " + png.getAbsolutePath());
  }
}
