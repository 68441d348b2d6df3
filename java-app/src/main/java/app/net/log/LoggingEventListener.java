package app.net.log;

import b8.b0_2;
import b8.d0_2;
import b8.e_2;
import b8.f0_2;
import b8.j_2;
import b8.r_2;
import b8.t_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** Logs each call event with the time elapsed since the call started. */
public final class LoggingEventListener extends r_2 {
  public final HttpLogging.Logger logger;
  /**
   * Set only in c. Until that runs, logged times are measured from zero and mean nothing.
   */
  public long startNanos;

  @Override public void a(e_2 call) {
    logWithTime("callEnd");
  }

  @Override public void b(e_2 call, IOException ioe) {
    logWithTime("callFailed: " + ioe);
  }

  @Override public void c(e_2 call) {
    // Set before logging so the callStart line reads 0 ms.
    startNanos = System.nanoTime();
    logWithTime("callStart: " + call.request());
  }

  @Override public void d(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
      @Nullable b0_2 protocol) {
    logWithTime("connectEnd: " + protocol);
  }

  @Override public void e(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy,
      @Nullable b0_2 protocol, IOException ioe) {
    logWithTime("connectFailed: " + protocol + " " + ioe);
  }

  @Override public void f(e_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    logWithTime("connectStart: " + inetSocketAddress + " " + proxy);
  }

  @Override public void g(e_2 call, j_2 connection) {
    logWithTime("connectionAcquired: " + connection);
  }

  @Override public void h(e_2 call, j_2 connection) {
    logWithTime("connectionReleased");
  }

  @Override public void i(e_2 call, String domainName, List<InetAddress> inetAddressList) {
    logWithTime("dnsEnd: " + inetAddressList);
  }

  @Override public void j(e_2 call, String domainName) {
    logWithTime("dnsStart: " + domainName);
  }

  @Override public void l(e_2 call, long byteCount) {
    logWithTime("requestBodyEnd: byteCount=" + byteCount);
  }

  @Override public void m(e_2 call) {
    logWithTime("requestBodyStart");
  }

  @Override public void n(e_2 call, d0_2 request) {
    logWithTime("requestHeadersEnd");
  }

  @Override public void o(e_2 call) {
    logWithTime("requestHeadersStart");
  }

  @Override public void p(e_2 call, long byteCount) {
    logWithTime("responseBodyEnd: byteCount=" + byteCount);
  }

  @Override public void q(e_2 call) {
    logWithTime("responseBodyStart");
  }

  @Override public void r(e_2 call, f0_2 response) {
    logWithTime("responseHeadersEnd: " + response);
  }

  @Override public void s(e_2 call) {
    logWithTime("responseHeadersStart");
  }

  @Override public void t(e_2 call, @Nullable t_2 handshake) {
    logWithTime("secureConnectEnd");
  }

  @Override public void u(e_2 call) {
    logWithTime("secureConnectStart");
  }

  /**
   * nanoTime is monotonic, so the difference does not shift with wall-clock changes. toMillis
   * truncates: 1,999,999 ns logs as 1 ms.
   */
  public final void logWithTime(String message) {
    long nowNanos = System.nanoTime();
    long elapsedNanos = nowNanos - startNanos;
    logger.log("[" + TimeUnit.NANOSECONDS.toMillis(elapsedNanos) + " ms] " + message);
  }

  public LoggingEventListener(HttpLogging.Logger logger) {
    this.logger = logger;
  }

  /**
   * Builds a new listener for each call, so each call keeps its own startNanos and concurrent
   * calls do not overwrite each other's start time.
   */
  public static class Factory implements r_2.c_2 {
    public final HttpLogging.Logger logger;

    public Factory() {
      // Uses HttpLogging.Logger.DEFAULT when no logger is given.
      this(HttpLogging.Logger.DEFAULT);
    }

    public Factory(HttpLogging.Logger logger) {
      this.logger = logger;
    }

    @Override public r_2 a(e_2 call) {
      return new LoggingEventListener(logger);
    }
  }
}
