package greendroid.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.dalrivia.wordmap.AppHost;
import com.selverel.libs.download.LocalServer;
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
  greendroid.a.a app = (greendroid.a.a) RuntimeEnvironment.getApplication();
  LocalServer server;

  /** Records a request's events on the thread they arrive on. */
  static class Events implements j {
    final List<String> log = new ArrayList<>();
    Bitmap bitmap;
    Throwable error;
    @Override public void a(h r) { log.add("started"); }
    @Override public void a(h r, Bitmap b) { log.add("loaded"); bitmap = b; }
    @Override public void a(h r, Throwable t) { log.add("failed"); error = t; }
    @Override public void b(h r) { log.add("cancelled"); }
  }

  @Before
  public void setUp() throws Exception {
    // One process per Application on a device; Robolectric keeps the loader's statics across tests.
    b.b = app.b();
    server = new LocalServer();
  }

  @After
  public void tearDown() {
    server.close();
  }

  Events load(String url) throws Exception {
    Events events = new Events();
    new h(url, events, null, null).a(app);
    AppHost.waitFor(() -> events.log.size() == 2);
    return events;
  }

  @Test
  public void loadsOnceThenFromTheCacheUntilMemoryRunsLow() throws Exception {
    String url = server.serve("/cached.png", LocalServer.png(0xff2040c0), 0);
    Events first = load(url);
    assertEquals(List.of("started", "loaded"), first.log);
    assertEquals(0xff2040c0, first.bitmap.getPixel(1, 1));
    assertEquals(first.bitmap, load(url).bitmap);
    assertEquals(1, server.hits("/cached.png"));
    app.onLowMemory();
    assertEquals(0xff2040c0, load(url).bitmap.getPixel(1, 1));
    assertEquals(2, server.hits("/cached.png"));
  }

  @Test
  public void aFailedLoadPassesOnItsError() throws Exception {
    Events events = load(server.url("/missing.png"));
    assertEquals(List.of("started", "failed"), events.log);
    assertTrue(events.error instanceof FileNotFoundException);
  }

  @Test
  public void cancellingTellsTheListenerOnce() throws Exception {
    server.gate = new CountDownLatch(1);
    Events events = new Events();
    h request = new h(server.serve("/slow.png", LocalServer.png(0xff000000), 0), events, null, null);
    request.a(app);
    request.a();
    request.a();
    assertTrue(request.b());
    assertEquals(List.of("cancelled"), events.log);
  }
}
