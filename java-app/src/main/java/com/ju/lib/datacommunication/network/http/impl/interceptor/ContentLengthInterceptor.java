/*
 * Adds a Content-Length header to requests that carry a body but lack one, taking the value from
 * the body's own contentLength, and passes every other request on unchanged.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;

/**
 * The type Content length interceptor.
 */
public class ContentLengthInterceptor extends AbsInterceptor {
    private static final String TAG = "HTTP2.ContentLengthInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String contentLengthStr = request.header("Content-Length");
        RequestBody body = request.body();
        // A non-empty existing Content-Length is kept as it is, a missing or empty one is handled
        // alike through TextUtils.isEmpty, and a request without a body gets no header at all.
        if (body != null && TextUtils.isEmpty(contentLengthStr)) {
            long contentLength = body.contentLength();
            HttpLog.d(TAG, "body.length = " + contentLength);
            request = request.newBuilder()
                    .addHeader("Content-Length", String.valueOf(contentLength))
                    .build();
        }
        return chain.proceed(request);
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.SIGNATURE;
    }

}
