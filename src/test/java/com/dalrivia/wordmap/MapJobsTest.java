/*
 * Exercises the word map end to end. On first start the thesaurus asset is copied and "love"
 * becomes the root. Taps grow up to five related words, a long press opens the definition screen,
 * drags and pinches change the view transform, and broken database files stop start-up. The
 * helpers at the end work together: related reads the asset line for a word, assertGrown checks a
 * node's children against it, tappable picks a child, screen maps the child's centre to view
 * coordinates through the inverse of wordMap.inverseMatrix, and send builds multi-pointer
 * MotionEvents. settledMain draws 120 frames first, so node positions have settled before they are
 * read.
 */
package com.dalrivia.wordmap;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.selverel.app.AppKeys;
import com.selverel.libs.ads.MainThread;
import com.selverel.libs.widget.SeekBarEx;
import com.selverel.math.Vector2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.acra.ACRA;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map's jobs as a user meets them: start, tap, long press, pan and zoom, and start-up errors. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

  /**
   * The tests compare the app's copy byte for byte with this asset and read related words straight
   * from it, one comma-separated line per head word.
   */
  static final String ASSET = "src/main/assets/mthesaur.txt";

  @Test
  public void firstStartCopiesThesaurusAndShowsLoveThenSecondStartCopiesNothing() throws Exception {
    assertSame(RuntimeEnvironment.getApplication(), AppKeys.getContext());
    assertNotNull(ACRA.getErrorReporter());
    assertSame(getMainLooper(), MainThread.getHandler().getLooper());

    MainActivity a = AppHost.startMain();
    // The latest dialog is the copy progress dialog, and it is already dismissed once the root has
    // loaded.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertEquals("Copying database ... one time process",
        shadowOf((ProgressDialog) progress).getMessage().toString());
    assertFalse(progress.isShowing());
    File db = new File(a.getDatabaseDir(), "mthesaur.txt");
    assertArrayEquals(Files.readAllBytes(Paths.get(ASSET)), Files.readAllBytes(db.toPath()));
    // With a matching version.txt present, start-up shows no copy dialog; failedOpenToastsAndExits
    // relies on this.
    assertEquals("7", new String(Files.readAllBytes(new File(a.getDatabaseDir(), "version.txt").toPath())));
    assertEquals("love", a.wordMap.rootNode.data.word.text);
    assertGrown(a.wordMap.rootNode);
    assertTrue(((ViewGroup) a.findViewById(R.id.adview)).getChildAt(0) instanceof AdView);

    // An old modification time on the copy shows that the second start leaves the file alone: the
    // time is unchanged and only one dialog has been shown in total.
    assertTrue(db.setLastModified(1000000));
    MainActivity b = AppHost.startMain();
    assertEquals("love", b.wordMap.rootNode.data.word.text);
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertEquals(1000000, db.lastModified());
  }

  @Test
  public void tapGrowsRelatedWordsAndWordWithoutLineToasts() throws Exception {
    MainActivity a = settledMain();
    WordNode c = tappable(a, true);
    tap(a, c);
    AppHost.waitFor(() -> AppHost.loaded(c));
    assertGrown(c);

    // A new root whose child has no thesaurus line; tapping that child toasts and adds no
    // children.
    a.searchWord("slow");
    AppHost.waitFor(() -> AppHost.loaded(a.wordMap.rootNode));
    // Another 120 frames let the new root's children settle before one is picked.
    AppHost.drawFrames(a, 120);
    WordNode s = tappable(a, false);
    tap(a, s);
    AppHost.waitFor(() -> AppHost.loaded(s));
    assertEquals("No synonyms for this word in database", ShadowToast.getTextOfLatestToast());
    assertTrue(s.children.isEmpty());
  }

  @Test
  public void tapAfterGarbageCollectionStillRedrawsTheMap() throws Exception {
    MainActivity a = settledMain();
    // After a collection the map must still have its callback, and the tap must still invalidate
    // the view.
    System.gc();
    assertNotNull(a.wordMap.getCallback());
    // Clearing the flag first means the check below sees only this tap's invalidation.
    shadowOf(a.bitmapView).clearWasInvalidated();
    WordNode c = tappable(a, true);
    tap(a, c);
    AppHost.waitFor(() -> AppHost.loaded(c));
    assertGrown(c);
    assertTrue(shadowOf(a.bitmapView).wasInvalidated());
  }

  @Test
  public void longPressOpensDefinitionWithProgressAndBackThroughHistory() throws Exception {
    MainActivity a = settledMain();
    WordNode c = tappable(a, true);
    String word = c.data.word.text;
    float[] p = screen(a, c);
    send(a.bitmapView, ACTION_DOWN, p);
    // 700 ms of simulated time between down and up make this a long press: no load starts, and
    // DefineActivity is launched with the word as data.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
    send(a.bitmapView, ACTION_UP, p);
    assertFalse(c.data.getActive());

    Intent intent = shadowOf(a).getNextStartedActivity();
    assertEquals(DefineActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(word, intent.getDataString());
    DefineActivity d = Robolectric.buildActivity(DefineActivity.class, intent).setup().get();
    WebView web = d.findViewById(R.id.webView);
    // The web view loads the definition page whose path ends in the pressed word.
    assertEquals("http://en.wiktionary.org/wiki/" + word, shadowOf(web).getLastLoadedUrl());
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
    // Page progress 40 becomes seek bar progress 4000, a factor of 100.
    assertEquals(4000, ((SeekBarEx) d.findViewById(R.id.seekBar)).getProgress());

    // With two history entries, the first back press goes back inside the web view; the second
    // finishes the activity.
    shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
    shadowOf(web).pushEntryToHistory("http://en.wiktionary.org/wiki/other");
    d.onBackPressed();
    assertFalse(d.isFinishing());
    assertEquals(1, shadowOf(web).getGoBackInvocations());
    d.onBackPressed();
    assertTrue(d.isFinishing());
  }

  @Test
  public void dragPansPinchZoomsAndTapStillHitsWord() throws Exception {
    MainActivity a = settledMain();
    View v = a.bitmapView;
    WordNode c = tappable(a, true);
    float[] p = screen(a, c);
    // Drags toward the middle: up when the point is in the lower half, otherwise down, so the
    // finger stays on screen.
    int dir = p[1] > v.getHeight() / 2 ? -1 : 1;
    float y0 = viewMatrix(a)[Matrix.MTRANS_Y];
    send(v, ACTION_DOWN, p);
    // Ten moves of 10 px each give a 100 px drag.
    for (int i = 1; i <= 10; i++) {
      send(v, ACTION_MOVE, p[0], p[1] + dir * 10 * i);
    }
    send(v, ACTION_UP, p[0], p[1] + dir * 100);
    // Expects the vertical translation to change by 100 px in the drag direction, within 41 px.
    assertEquals(100, dir * (viewMatrix(a)[Matrix.MTRANS_Y] - y0), 41);
    assertFalse(c.data.getActive());

    p = screen(a, c);
    send(v, ACTION_DOWN, p);
    // The second finger goes down 20 px to the right, with pointer index 1 in the action bits.
    send(v, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), p[0], p[1], p[0] + 20, p[1]);
    // The gap between the fingers grows from 20 to 120 px, six times, and the expected MSCALE_X is
    // 6.
    send(v, ACTION_MOVE, p[0], p[1], p[0] + 120, p[1]);
    send(v, ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), p[0], p[1], p[0] + 120, p[1]);
    // The hold is as long as the long press above, yet no activity starts after the pinch.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
    send(v, ACTION_UP, p);
    assertEquals(6, viewMatrix(a)[Matrix.MSCALE_X], 0.01);
    // The node stays within 0.5 px under the first finger, so the zoom is centred on that finger.
    assertArrayEquals(p, screen(a, c), 0.5f);
    assertFalse(c.data.getActive());
    assertNull(shadowOf(a).getNextStartedActivity());

    tap(a, c);
    AppHost.waitFor(() -> AppHost.loaded(c));
    assertGrown(c);
  }

  @Test
  public void failedCopyAlertsReportsAndExitsOnDismiss() throws Exception {
    // A local server on a free port queues each posted request body, so ACRA's report can be read.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<>();
    server.createContext("/", x -> {
      reports.add(IOUtils.toString(x.getRequestBody(), StandardCharsets.UTF_8));
      x.sendResponseHeaders(200, -1);
      x.close();
    });
    server.start();
    try {
      ACRA.getConfig().setFormUri("http://127.0.0.1:" + server.getAddress().getPort() + "/");
      // A directory in place of mthesaur.txt makes the copy fail; the report is expected to name
      // FileNotFoundException.
      assertTrue(new File(dbDir(), "mthesaur.txt").mkdirs());
      MainActivity a = startRaw();
      // Two dialogs are expected: the copy progress dialog, then the alert.
      AppHost.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
      AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
      assertEquals("Not enough device storage for database! Please make space on your device.",
          shadowOf(alert).getMessage().toString());
      assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
      assertFalse(a.isFinishing());
      // The activity finishes only after the alert's positive button is clicked and the looper has
      // run.
      alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      shadowOf(getMainLooper()).idle();
      assertTrue(a.isFinishing());
      // The report is sent from another thread, so the test waits up to 20 s for it.
      String report = reports.poll(20, TimeUnit.SECONDS);
      assertNotNull(report);
      assertTrue(report, report.contains("FileNotFoundException") && report.contains("IS_SILENT=true"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void failedOpenToastsAndExits() throws Exception {
    // version.txt is present but the thesaurus file is not: no dialog is shown, the open fails
    // with a toast, and the activity finishes.
    Files.write(new File(dbDir(), "version.txt").toPath(), "7".getBytes());
    MainActivity a = startRaw();
    AppHost.waitFor(a::isFinishing);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error loading database: "));
    assertTrue(ShadowDialog.getShownDialogs().isEmpty());
  }

  static File dbDir() {
    return RuntimeEnvironment.getApplication().getExternalFilesDir("db");
  }

  /**
   * Same as startMain but without waiting for the load, for tests in which the load fails.
   */
  static MainActivity startRaw() throws Exception {
    AppHost.installSignature();
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  static MainActivity settledMain() throws Exception {
    MainActivity a = AppHost.startMain();
    AppHost.drawFrames(a, 120);
    return a;
  }

  static List<String> related(String word) throws Exception {
    // A linear scan with an exact, case-sensitive match on the first field; it returns the words
    // after the head word, or null when no line matches.
    for (String line : Files.readAllLines(Paths.get(ASSET))) {
      List<String> fields = Arrays.asList(line.split(","));
      if (fields.get(0).equals(word)) {
        return fields.subList(1, fields.size());
      }
    }
    return null;
  }

  static void assertGrown(WordNode node) throws Exception {
    List<String> words = related(node.data.word.text);
    Set<String> shown = node.children.stream().map(n -> n.data.word.text).collect(Collectors.toSet());
    // At most five children, fewer when the word has fewer related words; the children have no
    // duplicates and all come from the word's line.
    assertEquals(Math.min(5, words.size()), node.children.size());
    assertEquals(node.children.size(), shown.size());
    assertTrue(shown.toString(), words.containsAll(shown));
  }

  /** A child of the root that a tap at its centre reaches first, with or without its own line. */
  static WordNode tappable(MainActivity a, boolean withLine) throws Exception {
    List<WordNode> all = a.wordMap.rootNode.flatten();
    for (WordNode c : a.wordMap.rootNode.children) {
      Vector2 centre = c.data.getCenter();
      if ((related(c.data.word.text) != null) == withLine
          && all.stream().filter(n -> n.containsPoint(centre)).findFirst().get() == c) {
        return c;
      }
    }
    throw new AssertionError("no tappable word");
  }

  static float[] viewMatrix(MainActivity a) {
    Matrix m = new Matrix();
    // inverseMatrix maps view points to map points; its inverse is the view transform, and the
    // assert requires that it can be inverted.
    assertTrue(a.wordMap.inverseMatrix.invert(m));
    float[] values = new float[9];
    m.getValues(values);
    return values;
  }

  static float[] screen(MainActivity a, WordNode node) {
    Matrix m = new Matrix();
    a.wordMap.inverseMatrix.invert(m);
    Vector2 c = node.data.getCenter();
    float[] p = {c.x, c.y};
    m.mapPoints(p);
    return p;
  }

  static void tap(MainActivity a, WordNode node) {
    float[] p = screen(a, node);
    send(a.bitmapView, ACTION_DOWN, p);
    send(a.bitmapView, ACTION_UP, p);
  }

  static void send(View v, int action, float... xy) {
    // xy holds x, y pairs, one per pointer; pointer ids run from 0 in that order.
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    // Down time and event time are both the current simulated uptime.
    long t = SystemClock.uptimeMillis();
    // The arguments after coords are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
    // edgeFlags 0, a touchscreen source and flags 0.
    MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0,
        InputDevice.SOURCE_TOUCHSCREEN, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
  }
}
