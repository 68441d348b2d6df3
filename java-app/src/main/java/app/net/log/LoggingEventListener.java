/*
 * Logs each OkHttp call event as it fires, prefixed with the milliseconds elapsed since that call
 * started. Every event method passes its text to logWithTime, which subtracts startNanos and hands
 * the line to the configured logger. callStart sets startNanos, so the other timings are
 * meaningful only after it has run. Factory creates a new listener for each call, so every call
 * keeps its own start time.
 */
package app.net.log;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

/** Logs each call event with the time elapsed since the call started. */
public final class LoggingEventListener extends EventListener {
  public final HttpLoggingInterceptor.Logger logger;
  /**
   * Set only in callStart. Until that runs, logged times are measured from zero and mean nothing.
   */
  public long startNanos;

  @Override public void callEnd(Call call) {
    logWithTime("callEnd");
  }

  @Override public void callFailed(Call call, IOException ioe) {
    logWithTime("callFailed: " + ioe);
  }

  /**
   * startNanos is set before logging, so the callStart line itself shows 0 ms.
   */
  @Override public void callStart(Call call) {
    startNanos = System.nanoTime();
    logWithTime("callStart: " + call.request());
  }

  /**
   * The protocol may be null here and is then printed as "null".
   */
  @Override public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      @Nullable Protocol protocol) {
    logWithTime("connectEnd: " + protocol);
  }

  @Override public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
      @Nullable Protocol protocol, IOException ioe) {
    logWithTime("connectFailed: " + protocol + " " + ioe);
  }

  @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    logWithTime("connectStart: " + inetSocketAddress + " " + proxy);
  }

  @Override public void connectionAcquired(Call call, Connection connection) {
    logWithTime("connectionAcquired: " + connection);
  }

  @Override public void connectionReleased(Call call, Connection connection) {
    logWithTime("connectionReleased");
  }

  @Override public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    logWithTime("dnsEnd: " + inetAddressList);
  }

  @Override public void dnsStart(Call call, String domainName) {
    logWithTime("dnsStart: " + domainName);
  }

  @Override public void requestBodyEnd(Call call, long byteCount) {
    logWithTime("requestBodyEnd: byteCount=" + byteCount);
  }

  @Override public void requestBodyStart(Call call) {
    logWithTime("requestBodyStart");
  }

  @Override public void requestHeadersEnd(Call call, Request request) {
    logWithTime("requestHeadersEnd");
  }

  @Override public void requestHeadersStart(Call call) {
    logWithTime("requestHeadersStart");
  }

  @Override public void responseBodyEnd(Call call, long byteCount) {
    logWithTime("responseBodyEnd: byteCount=" + byteCount);
  }

  @Override public void responseBodyStart(Call call) {
    logWithTime("responseBodyStart");
  }

  @Override public void responseHeadersEnd(Call call, Response response) {
    logWithTime("responseHeadersEnd: " + response);
  }

  @Override public void responseHeadersStart(Call call) {
    logWithTime("responseHeadersStart");
  }

  @Override public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
    logWithTime("secureConnectEnd");
  }

  @Override public void secureConnectStart(Call call) {
    logWithTime("secureConnectStart");
  }

  public final void logWithTime(String message) {
    long nowNanos = System.nanoTime();
    // For example, an event 2,500,000 ns after callStart gives 2,500,000 ns, which toMillis
    // truncates to "[2 ms]".
    long elapsedNanos = nowNanos - startNanos;
    logger.log("[" + TimeUnit.NANOSECONDS.toMillis(elapsedNanos) + " ms] " + message);
  }

  public LoggingEventListener(HttpLoggingInterceptor.Logger logger) {
    this.logger = logger;
  }

  /**
   * Each call gets a new listener, so calls running at the same time never share startNanos.
   */
  public static class Factory implements EventListener.Factory {
    public final HttpLoggingInterceptor.Logger logger;

    public Factory() {
      // Uses HttpLoggingInterceptor.Logger.DEFAULT when no logger is given.
      this(HttpLoggingInterceptor.Logger.DEFAULT);
    }

    public Factory(HttpLoggingInterceptor.Logger logger) {
      this.logger = logger;
    }

    @Override public EventListener create(Call call) {
      return new LoggingEventListener(logger);
    }
  }
}
