/*
 * Defines the abstract transport that runs a HiRequest either synchronously with execute or
 * asynchronously with enqueue, cancels one or all requests, and lists the running ones. Subclasses
 * read their settings from mHttpStackConfig. They store each request's Cancelable on the request
 * itself through bindCancelable and read it back with getCancelable. The nested interfaces let
 * callers plug in retry backoff, host resolution and cancellation. HttpStackConfig gathers
 * timeouts, logging, retry, cache, DNS, dynamic addresses, interceptors, a network detector and
 * TLS objects.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.INetworkConnectDetector;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;

import java.io.File;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/** The transport under {@link HiHttpClient}. */
public abstract class HttpStack {
    /**
     * No constructor here sets this, so it stays null unless a subclass assigns it.
     */
    protected HttpStackConfig mHttpStackConfig;

    public abstract void cancel(HiRequest request);

    public abstract void cancelAll();

    public abstract void enqueue(HiRequest request, ICallback callback);

    /**
     * Returns the response directly or throws HttpException, whereas enqueue reports the outcome
     * through ICallback's response or failure.
     */
    public abstract HiResponse execute(HiRequest request) throws HttpException;

    public abstract List<HiRequest> getRunningRequests();

    public abstract String getSystemSettingsHost();

    public abstract void initDynamicAddress();

    /**
     * The handle lives on the request, so the stack needs no map of its own from requests to
     * handles.
     */
    protected void bindCancelable(HiRequest request, Cancelable cancelable) {
        request.setCancelable(cancelable);
    }

    protected Cancelable getCancelable(HiRequest request) {
        return request.getCancelable();
    }

    /**
     * Single-method handle that a stack binds to a request to stop it.
     */
    public interface Cancelable {
        void cancel();
    }

    /**
     * Given the retry count, returns the wait in milliseconds before that retry.
     */
    public interface BackoffRetry {
        long backoffTimeMillis(int retryTime);
    }

    /**
     * parse turns a host name into a HostInfo, failed reports an address that did not work for a
     * host, and resetCustomId passes a new custom id to the resolver. HttpDns returns null from
     * parse when resolution fails.
     */
    public interface Dns {
        HostInfo parse(String host);

        void failed(String host, String ip);

        void resetCustomId(String customId);
    }

    /**
     * Plain settings holder. Every field starts at 0, false or null, so a partly filled config,
     * like the one createDnsStack builds with only two timeouts, carries those defaults for the
     * rest.
     */
    public static class HttpStackConfig {
        private long mConnectTimeOut;
        private long mReadTimeOut;
        private boolean mEnableLog;
        private boolean mEnableRetry;
        private BackoffRetry mBackoffRetry;
        private File mCacheDirectory;
        private long mCacheSize;
        private Dns mDns;
        private DynamicAddressUseCase mDynamicAddress;
        /**
         * Application interceptors of type AbsInterceptor, kept in a separate list from the okhttp
         * network interceptors below.
         */
        private List<AbsInterceptor> mCustomInterceptors;
        private List<Interceptor> mCustomNetworkInterceptors;
        private INetworkConnectDetector mNetworkConnectDetector;
        private SSLSocketFactory mSSLSocketFactory;
        private X509TrustManager mX509TrustManager;
        private HostnameVerifier mHostnameVerifier;

        public long getConnectTimeOut() {
            return mConnectTimeOut;
        }

        public void setConnectTimeOut(long connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
        }

        public long getReadTimeOut() {
            return mReadTimeOut;
        }

        public void setReadTimeOut(long readTimeOut) {
            mReadTimeOut = readTimeOut;
        }

        public boolean isEnableLog() {
            return mEnableLog;
        }

        public void setEnableLog(boolean enableLog) {
            mEnableLog = enableLog;
        }

        public boolean isEnableRetry() {
            return mEnableRetry;
        }

        public void setEnableRetry(boolean enableRetry) {
            mEnableRetry = enableRetry;
        }

        public BackoffRetry getBackoffRetry() {
            return mBackoffRetry;
        }

        public void setBackoffRetry(BackoffRetry backoffRetry) {
            mBackoffRetry = backoffRetry;
        }

        /**
         * Directory and size are set together, so a cache is described in one call.
         */
        public void setCache(File directory, long size) {
            mCacheDirectory = directory;
            mCacheSize = size;
        }

        public File getCacheDirectory() {
            return mCacheDirectory;
        }

        public long getCacheSize() {
            return mCacheSize;
        }

        public Dns getDns() {
            return mDns;
        }

        public void setDns(Dns dns) {
            mDns = dns;
        }

        public DynamicAddressUseCase getDynamicAddress() {
            return mDynamicAddress;
        }

        public void setDynamicAddress(DynamicAddressUseCase dynamicAddress) {
            mDynamicAddress = dynamicAddress;
        }

        public List<AbsInterceptor> getCustomInterceptors() {
            return mCustomInterceptors;
        }

        public void setCustomInterceptors(List<AbsInterceptor> interceptors) {
            mCustomInterceptors = interceptors;
        }

        public List<Interceptor> getCustomNetworkInterceptors() {
            return mCustomNetworkInterceptors;
        }

        public void setCustomNetworkInterceptors(List<Interceptor> interceptors) {
            mCustomNetworkInterceptors = interceptors;
        }

        public INetworkConnectDetector getNetworkConnectDetector() {
            return mNetworkConnectDetector;
        }

        public void setNetworkConnectDetector(INetworkConnectDetector detector) {
            mNetworkConnectDetector = detector;
        }

        public SSLSocketFactory getSSLSocketFactory() {
            return mSSLSocketFactory;
        }

        public X509TrustManager getX509TrustManager() {
            return mX509TrustManager;
        }

        public HostnameVerifier getHostnameVerifier() {
            return mHostnameVerifier;
        }

        /**
         * Reports only the two timeouts and the retry flag; all other settings are left out of the
         * string.
         */
        @Override
        public String toString() {
            return "HttpStackConfig{connect=" + mConnectTimeOut + ", read=" + mReadTimeOut + ", retry=" + mEnableRetry + "}";
        }
    }
}
