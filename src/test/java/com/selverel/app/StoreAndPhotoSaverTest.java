/*
 * Tests two app helpers under Robolectric. AppKeys.openStoreListing picks the installer's store
 * first, then the configured store, then Play, and shows a toast when nothing can open; the
 * started intent is read back from the shadow application. PhotoSaver.saveBitmap results are read
 * from the toast it shows and from the listener, which collects saved files into savedFiles.
 */
package com.selverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dalrivia.wordmap.AppHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AppKeys' store links and their fallbacks, and PhotoSaver's album, naming and threading rules. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndPhotoSaverTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final String pkg = app.getPackageName();

  @After
  public void resetStore() {
    // The store field lives on a shared AppKeys instance, so each test clears it or the next one
    // starts with a leftover store.
    AppKeys.getInstance().store = null;
  }

  private String openListing() {
    AppKeys.openStoreListing(app, pkg);
    Intent started = shadowOf(app).getNextStartedActivity();
    // Null when the call started no activity, as happens when no store can take the link.
    return started == null ? null : started.getDataString();
  }

  @Test
  public void listingOpensTheInstallingOrConfiguredStore() {
    AppKeys.getInstance().store = null;
    assertEquals("market://details?id=" + pkg, openListing());
    AppKeys.getInstance().store = Store.Samsung;
    assertEquals("samsungapps://ProductDetail/" + pkg, openListing());
    // The installer package wins over the configured store: Samsung is still set, yet the Amazon
    // link opens.
    app.getPackageManager().setInstallerPackageName(pkg, "com.amazon.venezia");
    assertEquals("amzn://apps/android?p=" + pkg, openListing());
  }

  @Test
  public void listingFallsBackToPlayThenReportsNoStore() {
    AppKeys.getInstance().store = Store.Samsung;
    // With activity checking on, only intents with a registered resolver start, so the Samsung
    // link fails and the code must fall back to Play.
    shadowOf(app).checkActivities(true);
    Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
    ResolveInfo handler = new ResolveInfo();
    handler.activityInfo = new ActivityInfo();
    handler.activityInfo.packageName = "com.android.vending";
    handler.activityInfo.name = "Store";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(play, handler);
    assertEquals(play.getDataString(), openListing());
    assertNull(ShadowToast.getTextOfLatestToast());

    // With Play's handler gone no link resolves, so nothing starts and the no-store toast appears
    // instead.
    shadowOf(app.getPackageManager()).removeResolveInfosForIntent(play, "com.android.vending");
    assertNull(openListing());
    assertEquals("No app store found.", ShadowToast.getTextOfLatestToast());
  }

  private final List<File> savedFiles = new ArrayList<>();

  private static File pictures(String path) {
    return new File(Environment.getExternalStorageDirectory(), "Pictures/" + path);
  }

  private String save(Activity activity, String localPath) throws Exception {
    // The count is taken before saving because the toast arrives later; a growing count marks the
    // save as done.
    int toasts = ShadowToast.shownToastCount();
    PhotoSaver.saveBitmap(activity, Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565), localPath,
        savedFiles::add);
    AppHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void albumAndNumberingRules() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // An @ prefix makes the leading segments the album path under Pictures, and the last segment
    // gets a number: @Album/sub/name becomes Album/sub/name1.jpg.
    assertEquals("File saved as name1 in Album/sub folder.", save(activity, "@Album/sub/name"));
    assertTrue(pictures("Album/sub/name1.jpg").length() > 0);

    File photos = pictures("SelveRel");
    assertTrue(photos.mkdirs());
    assertTrue(new File(photos, "Photo1.jpg").createNewFile());
    assertTrue(new File(photos, "Photo3.jpg").createNewFile());
    // Numbering goes one past the highest existing number: with Photo1 and Photo3 present, 2 is
    // skipped and Photo4 is written.
    assertEquals("File saved as Photo4 in SelveRel folder.", save(activity, "Photo"));
    assertTrue(new File(photos, "Photo4.jpg").length() > 0);

    assertTrue(new File(photos, "cover.jpg").createNewFile());
    // A name already ending in .jpg is used as given and overwrites the empty cover.jpg instead of
    // being numbered.
    assertEquals("File saved as cover in SelveRel folder.", save(activity, "cover.jpg"));
    assertTrue(new File(photos, "cover.jpg").length() > 0);
    assertEquals(List.of(pictures("Album/sub/name1.jpg"), new File(photos, "Photo4.jpg"),
        new File(photos, "cover.jpg")), savedFiles);
  }

  @Test
  public void offTheMainThreadTheSaveIsDoneOnReturnAndOnlyTheToastIsPosted() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Thread worker = new Thread(() -> PhotoSaver.saveBitmap(activity,
        Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565), "@Shots/shot", savedFiles::add));
    worker.start();
    // After join the file is already written, but the toast and the listener call wait on the main
    // looper until it is idled.
    worker.join();
    File shot = pictures("Shots/shot1.jpg");
    assertTrue(shot.length() > 0);
    assertNull(ShadowToast.getTextOfLatestToast());
    assertTrue(savedFiles.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("File saved as shot1 in Shots folder.", ShadowToast.getTextOfLatestToast());
    assertEquals(List.of(shot), savedFiles);
  }

  @Test
  public void aSaveThatFailsShowsNoSavedToastAndTellsNoListener() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    pictures("").mkdirs();
    // A plain file named Blocked stands where the album folder must go, so the save fails.
    assertTrue(pictures("Blocked").createNewFile());
    Thread worker = new Thread(() -> PhotoSaver.saveBitmap(activity,
        Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565), "@Blocked/shot", savedFiles::add));
    worker.start();
    worker.join();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowToast.getTextOfLatestToast());
    assertTrue(savedFiles.isEmpty());
  }
}
