/*
 * Gives Robolectric tests what a device would provide. It reads a DER certificate from the test
 * resources and writes it into the package manager's mutable PackageInfo. It pumps the main looper
 * against a wall-clock deadline until a condition holds, and renders the decor view into one
 * bitmap frame by frame on the looper's simulated clock. startMain chains these steps: it installs
 * the certificate before the activity is built, so start-up already sees a signature, then waits
 * until the root node has finished loading.
 */
package com.dalrivia.wordmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.IOUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that Robolectric leaves out: the app's signing certificate (a device always has
 * one; AppKeys.hasDebugSignature reads it), waiting for the app's threads, and drawing frames.
 */
public final class AppHost {

  /** Installs src/test/resources/release-cert.der as the package's signing certificate. */
  public static void installSignature() throws Exception {
    installSignature("/release-cert.der");
  }

  /** Installs the DER certificate at the given test resource as the package's signing certificate. */
  public static void installSignature(String resource) throws Exception {
    byte[] der;
    try (InputStream in = AppHost.class.getResourceAsStream(resource)) {
      der = IOUtils.toByteArray(in);
    }
    String name = RuntimeEnvironment.getApplication().getPackageName();
    PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(name);
    // Replaces the whole array, so each call leaves exactly one certificate; a test can call this
    // again with another resource to switch certificates.
    info.signatures = new Signature[] {new Signature(der)};
  }

  /** Runs the main looper until the condition holds; fails after 20 s of real time. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // The deadline is wall-clock time, not the looper's clock, because idle() runs only tasks that
    // are already due and the app's worker threads run in real time.
    long end = System.currentTimeMillis() + 20000;
    while (true) {
      // Each pass first drains the main looper, so results that worker threads posted back are
      // handled before the condition is checked.
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for the app");
      }
      // A short sleep lets worker threads progress instead of spinning.
      Thread.sleep(5);
    }
  }

  /** Whether the node's word load has finished (ClearLoadingTask ran). */
  public static boolean loaded(WordNode node) {
    return !node.data.getActive();
  }

  /** Starts MainActivity as Android would and waits until the map shows its first words. */
  public static MainActivity startMain() throws Exception {
    installSignature();
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // wordMap may still be null right after setup; the null check comes first, so the
    // short-circuit never reads rootNode through null.
    waitFor(() -> activity.wordMap != null && loaded(activity.wordMap.rootNode));
    return activity;
  }

  /** Draws the window as the screen would, one frame per 33 ms of the app's clock. */
  public static Bitmap drawFrames(Activity activity, int frames) {
    View decor = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's current laid-out size, so the window must already be laid
    // out; every frame is drawn onto this same bitmap, so it ends up holding the last frame.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    for (int i = 0; i < frames; ++i) {
      // Advancing the simulated clock by 33 ms runs the callbacks due in that interval before the
      // frame is drawn; 120 frames cover about 4 s of app time.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
      decor.draw(new Canvas(bitmap));
    }
    return bitmap;
  }
}
