/*
 * Runs GreenDroid image requests against a LocalServer inside the Robolectric GDApplication and
 * records each callback in an Events log. load() starts a request with no extra options and waits
 * until two events have arrived. The tests check three things. A first load hits the server once
 * and a repeat comes from the cache until onLowMemory. A missing path fails with
 * FileNotFoundException. Cancelling twice reports a single cancellation.
 */
package greendroid.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.dalrivia.wordmap.AppHost;
import com.selverel.libs.download.LocalServer;
import greendroid.app.GDApplication;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GreenDroid image requests: loading on the caller's looper, the cache, cancel and failure. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
  GDApplication app = (GDApplication) RuntimeEnvironment.getApplication();
  LocalServer server;

  /** Records a request's events on the thread they arrive on. */
  static class Events implements ImageRequestCallback {
    /**
     * Callback names in arrival order; the tests compare the whole list.
     */
    final List<String> log = new ArrayList<>();
    Bitmap bitmap;
    Throwable error;
    @Override public void onImageRequestStarted(ImageRequest r) { log.add("started"); }
    @Override public void onImageRequestEnded(ImageRequest r, Bitmap b) { log.add("loaded"); bitmap = b; }
    @Override public void onImageRequestFailed(ImageRequest r, Throwable t) { log.add("failed"); error = t; }
    @Override public void onImageRequestCancelled(ImageRequest r) { log.add("cancelled"); }
  }

  @Before
  public void setUp() throws Exception {
    // One process per Application on a device; Robolectric keeps the loader's statics across tests.
    ImageLoader.imageCache = app.getImageCache();
    // A new server for each test, closed in tearDown, so hit counts start at zero.
    server = new LocalServer();
  }

  @After
  public void tearDown() {
    server.close();
  }

  Events load(String url) throws Exception {
    Events events = new Events();
    new ImageRequest(url, events, null, null).load(app);
    // Two entries mean "started" plus exactly one outcome, either "loaded" or "failed".
    AppHost.waitFor(() -> events.log.size() == 2);
    return events;
  }

  @Test
  public void loadsOnceThenFromTheCacheUntilMemoryRunsLow() throws Exception {
    String url = server.serve("/cached.png", LocalServer.png(0xff2040c0), 0);
    Events first = load(url);
    assertEquals(List.of("started", "loaded"), first.log);
    assertEquals(0xff2040c0, first.bitmap.getPixel(1, 1));
    // Bitmap does not override equals, so this asserts the same instance came back from the cache.
    assertEquals(first.bitmap, load(url).bitmap);
    // One hit proves the second load never reached the server.
    assertEquals(1, server.hits("/cached.png"));
    // After the cache is emptied, the next load has to fetch again, which raises the hit count to
    // 2.
    app.onLowMemory();
    assertEquals(0xff2040c0, load(url).bitmap.getPixel(1, 1));
    assertEquals(2, server.hits("/cached.png"));
  }

  @Test
  public void aFailedLoadPassesOnItsError() throws Exception {
    // Nothing is served at this path, so the request ends in failure.
    Events events = load(server.url("/missing.png"));
    assertEquals(List.of("started", "failed"), events.log);
    assertTrue(events.error instanceof FileNotFoundException);
  }

  @Test
  public void cancellingTellsTheListenerOnce() throws Exception {
    // This gate is never counted down in this test.
    server.gate = new CountDownLatch(1);
    Events events = new Events();
    ImageRequest request = new ImageRequest(server.serve("/slow.png", LocalServer.png(0xff000000), 0), events, null, null);
    request.load(app);
    request.cancel();
    // The second cancel adds no second "cancelled" entry.
    request.cancel();
    assertTrue(request.isCancelled());
    // Only "cancelled" has been delivered by the time of the check; no "started" appears.
    assertEquals(List.of("cancelled"), events.log);
  }
}
