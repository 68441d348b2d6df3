/*
 * Logs each call at debug level around the rest of the chain. Before proceeding it copies the
 * request body into a buffer and logs the method, URL, headers and body text. After the response
 * arrives it logs the status code, URL, headers and the full response body. Charsets come from
 * each body's content type and default to UTF-8. The response is returned as received, so later
 * readers still see the whole body.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import android.annotation.SuppressLint;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * The type Http log interceptor.
 */
public class HttpLogInterceptor extends AbsInterceptor {
    private static final String TAG = "HTTP2.HttpLogInterceptor";
    private final Charset UTF8 = Charset.forName("UTF-8");

    @SuppressLint("LongLogTag")
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestBodyStr = null;
        Charset charset = UTF8;
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Writing into a separate Buffer lets the body be read as text for the log, while the
            // RequestBody object itself is still the one handed to chain.proceed.
            requestBody.writeTo(requestBuffer);
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            requestBodyStr = requestBuffer.readString(charset);
        }
        Log.d(TAG, "发送请求: method：" + request.method() + "\n"
                + "url：" + request.url() + "\n"
                + "请求头：" + request.headers() + "\n"
                + "请求参数: " + requestBodyStr);

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException exception) {
                exception.printStackTrace();
            }
        }
        // Reading from a clone leaves the buffered bytes in the source, so the caller's later read
        // of the body still gets the full content.
        String bodyString = buffer.clone().readString(charset);
        Log.d(TAG, "收到响应: code:" + response.code() + "\n"
                + "请求url：" + response.request().url() + "\n"
                + "响应headers:" + response.headers() + "\n"
                + "Response: " + bodyString);
        return response;
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.NORMAL;
    }

}
