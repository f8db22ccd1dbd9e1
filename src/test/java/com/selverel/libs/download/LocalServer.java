/*
 * Runs a real HTTP or HTTPS server on loopback for download tests. serve adds a handler per path
 * that first waits on gate, then counts the request in hits. It answers 500 until the failure
 * quota is used, then 200 with the body. url builds addresses from the bound port, and close opens
 * the gate before stopping so that waiting handlers can finish.
 */
package com.selverel.libs.download;

import android.graphics.Bitmap;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Test HTTP or HTTPS server on the loopback address; unknown paths get 404. */
public final class LocalServer implements AutoCloseable {
  private final HttpServer http;
  private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
  /** Every answer waits for this gate. */
  public volatile CountDownLatch gate = new CountDownLatch(0);

  public LocalServer() throws Exception {
    this(false);
  }

  /** With https, its certificate is made by keytool and trusted by this JVM's HTTPS clients. */
  public LocalServer(boolean https) throws Exception {
    // Port 0 lets the system pick a free port; url reads the real one back from the bound address.
    InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
    if (https) {
      HttpsServer server = HttpsServer.create(at, 0);
      server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
      http = server;
    } else {
      http = HttpServer.create(at, 0);
    }
    http.start();
  }

  static SSLContext selfSigned() throws Exception {
    Path store = Files.createTempDirectory("tls").resolve("local.p12");
    char[] pass = "local-test".toCharArray();
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
        "-genkeypair", "-keystore", store.toString(), "-storepass", new String(pass),
        "-alias", "local", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1")
        .inheritIO().start();
    if (keytool.waitFor() != 0) {
      throw new IOException("keytool failed");
    }
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(store.toFile())) {
      keys.load(in, pass);
    }
    KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    km.init(keys, pass);
    TrustManagerFactory tm =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // One keystore feeds both factories, so the self-signed certificate is its own trust anchor.
    tm.init(keys);
    SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
    tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
    // Replaces the default socket factory for every HttpsURLConnection in the JVM, which is how
    // clients trust this server; close does not undo it.
    HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    return tls;
  }

  /** Serves body at path, answering the first {@code fails} requests with 500; returns the URL. */
  public String serve(String path, byte[] body, int fails) {
    AtomicInteger n = new AtomicInteger();
    hits.put(path, n);
    http.createContext(path, ex -> {
      try {
        // The default gate has count 0, so await returns at once; an interrupt is re-flagged and
        // the answer still goes out.
        gate.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      // The count persists across requests: with fails 2, the first two requests get 500 and the
      // third gets 200.
      boolean ok = n.incrementAndGet() > fails;
      // A length of -1 sends the failure answer with no body.
      ex.sendResponseHeaders(ok ? 200 : 500, ok ? body.length : -1);
      try (OutputStream out = ex.getResponseBody()) {
        if (ok) out.write(body);
      }
    });
    return url(path);
  }

  public String url(String path) {
    String scheme = http instanceof HttpsServer ? "https" : "http";
    return scheme + "://127.0.0.1:" + http.getAddress().getPort() + path;
  }

  public int hits(String path) {
    // Only paths given to serve have a counter; other paths have no entry here.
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
