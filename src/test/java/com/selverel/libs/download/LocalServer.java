package com.selverel.libs.download;

import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/** Test HTTP server on the loopback address; unknown paths get 404. */
public final class LocalServer implements AutoCloseable {
  private final HttpServer http;
  private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
  /** Every answer waits for this gate. */
  public volatile CountDownLatch gate = new CountDownLatch(0);

  public LocalServer() throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.start();
  }

  /** Serves body at path, answering the first {@code fails} requests with 500; returns the URL. */
  public String serve(String path, byte[] body, int fails) {
    AtomicInteger n = new AtomicInteger();
    hits.put(path, n);
    http.createContext(path, ex -> {
      try {
        gate.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      boolean ok = n.incrementAndGet() > fails;
      ex.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
      try (OutputStream out = ex.getResponseBody()) {
        if (ok) out.write(body);
      }
    });
    return url(path);
  }

  public String url(String path) {
    return "http://127.0.0.1:" + http.getAddress().getPort() + path;
  }

  public int hits(String path) {
    return hits.get(path).get();
  }

  public static byte[] png(int color) {
    Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    b.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  @Override
  public void close() {
    gate.countDown();
    http.stop(0);
  }
}
