/*
 * Downgrades https requests to plain http while the device clock, in epoch seconds, is earlier
 * than the fixed localTime value; once the clock passes that value, every request goes through
 * unchanged.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;

/**
 * The type Https degrade interceptor.
 */
public class HttpsDegradeInterceptor extends AbsInterceptor {
    private static final String TAG = "HTTP2.HttpsReplaceInterceptor";
    private final long localTime = 1531989526L;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // currentTimeMillis is divided by 1000 so that it is compared in the same seconds unit
        // that localTime holds.
        if(url.startsWith("https") && System.currentTimeMillis()/1000 < localTime) {
            url = url.replaceFirst("https","http");
            Request newRequest = request.newBuilder().url(url).build(); //这个是不会影响之前request的属性的，例如之前的Header都有
            HttpLog.d(TAG,"newRequest.url() ", newRequest.url());
            return chain.proceed(newRequest);
        }
        return chain.proceed(request);
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.HTTPS_DEGRADE;
    }
}
