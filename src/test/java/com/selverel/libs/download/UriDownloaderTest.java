/*
 * Tests UriDownloader's entry points against a LocalServer for http, a Robolectric content
 * resolver for content URIs, and real files. Each test sets up two gallery authorities. The plain
 * one is backed by EmptyGallery, so opening it fails with a missing file; the Google one has a
 * registered stream holding DATA. Checks compare the returned path and bytes, or expect null or an
 * exception once retries run out.
 */
package com.selverel.libs.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import com.selverel.app.CacheDirectory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** UriDownloader: copying http, content and file URIs into the cache, retries and fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class UriDownloaderTest {
  /**
   * Differs from GOOGLE only in the authority, which is what the downloader swaps on a missing
   * file.
   */
  static final String ANDROID = "content://com.android.gallery3d.provider/picasa/item/7";
  static final String GOOGLE = "content://com.google.android.gallery3d.provider/picasa/item/7";
  static final byte[] DATA = {1, 2, 3, 4};

  /** A gallery provider that has no files: opening one throws FileNotFoundException. */
  public static class EmptyGallery extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  LocalServer server;

  @Before
  public void setUp() throws Exception {
    server = new LocalServer();
    // Registered under ANDROID's authority, so reads of ANDROID reach a provider with no files.
    Robolectric.buildContentProvider(EmptyGallery.class).create("com.android.gallery3d.provider");
    register(GOOGLE);
  }

  @After
  public void tearDown() {
    server.close();
  }

  static void register(String uri) {
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
        .registerInputStream(Uri.parse(uri), new ByteArrayInputStream(DATA));
  }

  static byte[] read(String path) throws Exception {
    return Files.readAllBytes(new File(path).toPath());
  }

  @Test
  @ConscryptMode(ConscryptMode.Mode.OFF)
  public void copiesWebContentAndFileUrisIntoTheCache() throws Exception {
    String url = server.serve("/img.png", DATA, 0);
    String path = UriDownloader.downloadUriStringWithRetries("img.png", url, 0);
    assertEquals(new File(CacheDirectory.getCacheDir(), "img.png").getAbsolutePath(), path);
    assertArrayEquals(DATA, read(path));
    try (LocalServer https = new LocalServer(true)) {
      url = https.serve("/secure.png", DATA, 0);
      assertArrayEquals(DATA, read(UriDownloader.downloadUriStringWithRetries("s.png", url, 0)));
    }

    register("content://media/external/images/5");
    File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy");
    path = UriDownloader.downloadUriStringWithRetries(
        "file://" + copy.getAbsolutePath(), "content://media/external/images/5", 0);
    assertEquals(copy.getAbsolutePath(), path);
    assertArrayEquals(DATA, read(path));

    path = UriDownloader.downloadWithRetries("again", Uri.fromFile(copy), 0);
    assertArrayEquals(DATA, read(path));
  }

  @Test
  public void retriesSwapTheGalleryAuthorityOnAMissingFile() throws Exception {
    // With no retries the missing file gives null; one retry swaps to the Google authority, which
    // has data.
    assertNull(UriDownloader.downloadUriStringWithRetries("g", ANDROID, 0));
    assertArrayEquals(DATA, read(UriDownloader.downloadUriStringWithRetries("g", ANDROID, 1)));
  }

  @Test
  public void retriesAnIOExceptionOnTheSameUri() throws Exception {
    String url = server.serve("/flaky", DATA, 2);
    // This call spends hit 1 on a 500 and returns null; the next call spends hits 2 and 3, and the
    // third succeeds, so there are 3 hits in all.
    assertNull(UriDownloader.downloadUriStringWithRetries("f", url, 0));
    assertArrayEquals(DATA, read(UriDownloader.downloadUriStringWithRetries("f", url, 1)));
    assertEquals(3, server.hits("/flaky"));
  }

  @Test
  public void fallbackReadsOnlyGalleryProvidersThroughTheResolver() throws Exception {
    assertArrayEquals(DATA, read(UriDownloader.downloadWithFallback("a", Uri.parse(GOOGLE), 0)));
    String url = server.serve("/plain", DATA, 0);
    assertArrayEquals(DATA, read(UriDownloader.downloadWithFallback("b", Uri.parse(url), 0)));
    register("content://media/external/images/5");
    // A content URI outside the gallery providers throws even though the resolver could read it.
    assertThrows(RuntimeException.class, () -> UriDownloader.downloadWithFallback(
        "c", Uri.parse("content://media/external/images/5"), 1));
  }

  @Test
  public void fallbackSwapsTheAuthorityOnceAndThrowsOnAMissingFileWithoutRetries() throws Exception {
    assertArrayEquals(DATA, read(UriDownloader.downloadWithFallback("a", Uri.parse(ANDROID), 1)));
    // Without a retry the authority is never swapped, so the missing file becomes an exception
    // rather than null.
    assertThrows(RuntimeException.class,
        () -> UriDownloader.downloadWithFallback("a", Uri.parse(ANDROID), 0));
    // An unserved path gets 404, which throws even with retries left.
    assertThrows(RuntimeException.class,
        () -> UriDownloader.downloadWithFallback("b", Uri.parse(server.url("/none")), 3));
  }

  @Test
  public void fallbackRetriesIOExceptionsAndRejectsANegativeRetry() throws Exception {
    String url = server.serve("/flaky", DATA, 2);
    // Failed answers that run out of retries give null here rather than throwing.
    assertNull(UriDownloader.downloadWithFallback("f", Uri.parse(url), 0));
    assertArrayEquals(DATA, read(UriDownloader.downloadWithFallback("f", Uri.parse(url), 1)));
    assertEquals(3, server.hits("/flaky"));
    assertThrows(IndexOutOfBoundsException.class,
        () -> UriDownloader.downloadWithFallback("f", Uri.parse(url), -1));
  }
}
