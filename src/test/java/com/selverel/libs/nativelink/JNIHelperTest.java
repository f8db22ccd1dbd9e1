/*
 * Exercises JNIHelper, set up on a fresh activity, through its asset lookups, bitmap loading, text
 * drawing and progress dialog. Expected asset contents are read straight from the source tree, and
 * expected downsampling is derived from DeviceInfo's memory figures.
 */
package com.selverel.libs.nativelink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.dalrivia.wordmap.AppHost;
import com.selverel.app.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** JNIHelper's asset, bitmap, text and loader-dialog services in an activity. */
@RunWith(RobolectricTestRunner.class)
public class JNIHelperTest {
  /**
   * Relative to the working directory; the same file the asset loader serves.
   */
  static final String THESAURUS = "src/main/assets/mthesaur.txt";
  JNIHelper h;

  @Before
  public void setUp() {
    h = JNIHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
  }

  @Test
  public void findsAndListsAssets() {
    assertTrue(h.assetExists("mthesaur.txt"));
    assertTrue(h.assetExists("asset://mthesaur.txt"));
    assertFalse(h.assetExists("missing.txt"));
    assertTrue(Arrays.asList(h.allAssets("")).contains("mthesaur.txt"));
  }

  @Test
  public void loadsAssetTextAndBytesOrNull() throws Exception {
    // Lines come back ending in a newline, so the first line plus \n must start the text.
    assertTrue(h.loadString("mthesaur.txt").startsWith(Files.readAllLines(Paths.get(THESAURUS)).get(0) + "\n"));
    assertArrayEquals(Files.readAllBytes(Paths.get(THESAURUS)), h.loadBinary("mthesaur.txt"));
    assertNull(h.loadString("missing.txt"));
    assertNull(h.loadBinary("missing.txt"));
    // Both parts must arrive, so readStream keeps reading past the short first read.
    assertEquals("word map", h.readStream(inTwoReads()));
    assertArrayEquals("word map".getBytes(), h.readStreamBinary(inTwoReads()));
  }

  /** A stream whose first read returns only the first of its two parts, as compressed assets do. */
  static InputStream inTwoReads() {
    return new SequenceInputStream(new ByteArrayInputStream("word ".getBytes()),
        new ByteArrayInputStream("map".getBytes()));
  }

  @Test
  public void smartLoadDownsamplesByAvailableMemory() throws Exception {
    int mem = DeviceInfo.getMemoryClass(), max = DeviceInfo.getMaxHeapMb();
    // If the heap ceiling exceeds the memory class by less than half the class, 75% of the class
    // counts, else the whole class; class 100 with ceiling 140 gives 75 MB.
    double avail = (max - mem < mem / 2 ? (int) (mem * 0.75) : mem) * 1024.0 * 1024;
    int big = side(avail * 0.3), mid = side(avail * 0.15), small = side(avail * 0.05);
    // Plain loading keeps full size. The smart loader quarters the side of an image just over 30%
    // of the budget, halves one just over 15%, and keeps one just over 5%.
    assertEquals(big, h.loadBitmap(png(big)).getWidth());
    assertEquals(big / 4, h.loadBitmapSmart(png(big)).getWidth());
    assertEquals(mid / 2, h.loadBitmapSmart(png(mid)).getWidth());
    assertEquals(small, h.loadBitmapSmart(png(small)).getHeight());
  }

  /** A square side, a multiple of 4, whose 4-byte pixels just exceed the given bytes. */
  static int side(double bytes) {
    // For 400 bytes: sqrt(100)=10, 10/4=2, plus 1 is 3, times 4 is 12, and 12×12×4=576 exceeds
    // 400.
    return ((int) Math.sqrt(bytes / 4) / 4 + 1) * 4;
  }

  static String png(int side) throws Exception {
    Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
    b.eraseColor(0xff3366cc);
    File f = File.createTempFile("img", ".png");
    f.deleteOnExit();
    try (FileOutputStream out = new FileOutputStream(f)) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f.getAbsolutePath();
  }

  @Test
  public void drawsAndMeasuresWrappedText() {
    Bitmap b = h.drawText("hello word map", 200, 60);
    assertEquals(200, b.getWidth());
    assertEquals(60, b.getHeight());
    int[] px = new int[200 * 60];
    b.getPixels(px, 0, 200, 0, 0, 200, 60);
    // Some pixel must have nonzero alpha, showing text was drawn.
    assertTrue(Arrays.stream(px).anyMatch(p -> p >>> 24 != 0));
    // A 40-pixel width wraps the words onto more lines than 1000 does, so the height is greater.
    assertTrue(h.getTextHeight("hello word map", 40) > h.getTextHeight("hello word map", 1000));
  }

  @Test
  public void loaderShowsAndDismissesFromAnyThread() throws Exception {
    h.loaderShow();
    ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertEquals("Thank you for your patience :)", shadowOf(d).getMessage().toString());
    h.loaderDismiss();
    assertFalse(d.isShowing());
    assertNull(h.loading);

    // Off the main thread, show and dismiss take effect later, so the test polls the loading field
    // instead of checking at once.
    new Thread(h::loaderShow).start();
    AppHost.waitFor(() -> h.loading != null && h.loading.isShowing());
    Dialog d2 = h.loading;
    new Thread(h::loaderDismiss).start();
    AppHost.waitFor(() -> h.loading == null);
    assertFalse(d2.isShowing());
  }
}
