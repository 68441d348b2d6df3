/*
 * Logs each network exchange at header level through HttpLog, starting with the route of the
 * current connection. The request and response lines come from OkHttp's HttpLoggingInterceptor,
 * whose messages are written only while HttpLog reports stack logging as enabled.
 */
package com.ju.lib.datacommunication.network.http.impl.networkinterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "HTTP2.LogInterceptor";

    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.i(TAG, message);
                    }
                }
            });

    public LogInterceptor() {
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Relies on chain.connection() being non-null, which OkHttp provides to network
        // interceptors; the route itself is checked for null.
        HttpLog.i(TAG, "Connection: ", chain.connection().route() != null ? chain.connection().route().toString() : "null");
        return logging.intercept(chain);
    }
}
