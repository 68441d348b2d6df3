/*
 * Post-processes redirect responses. interceptCustomImp proceeds with the unchanged request,
 * passes the response to handleRedirectHost and returns what that yields. For a qualifying
 * redirect, the host in Location is mapped through createNewHost, inherited from
 * AbsHostReplaceInterceptor and built with the prefix given to the constructor. The mapped host is
 * then spliced back in with AbsInterceptor.replace. Any failure during that rewrite leaves the
 * response as received.
 */
package com.ju.lib.datacommunication.network.http.impl.networkinterceptor;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.impl.AbsHostReplaceInterceptor;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 先执行网络请求, 再替换重定向响应中 Location 的 host
 */
public class RedirectHostReplaceInterceptor extends AbsHostReplaceInterceptor {

    private static final String TAG = "HTTP2.302Interceptor";

    public RedirectHostReplaceInterceptor(String replacePrefix) {
        super(replacePrefix);
    }

    /**
     * 对 300~303 以及 GET/HEAD 请求的 307/308 重定向, 替换 Location 中的 host
     */
    private Response handleRedirectHost(Response response) {
        if (response == null) {
            return null;
        }
        int code = response.code();
        String oldMethod = response.request().method();
        boolean handle = false;

        // Codes 300 to 303 are handled for every method. 307 and 308 keep the original method and
        // body, so they are rewritten only for GET and HEAD; for example, a POST answered with 307
        // keeps its Location.
        switch (code) {
            case HttpURLConnection.HTTP_SEE_OTHER:
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                handle = true;
                break;
            case 307:
            case 308:
                if (oldMethod.equals("GET") || oldMethod.equals("HEAD")) {
                    handle = true;
                }
                break;
        }

        if (!handle) {
            return response;
        }
        String location = response.header("Location");
        if (!TextUtils.isEmpty(location)) {
            // new URL throws for a relative Location such as a bare path, so such a redirect lands
            // in the catch and keeps its original header.
            try {

                URL url = new URL(location);
                String host = url.getHost();
                String newHost = createNewHost(host);
                String newLocation = AbsInterceptor.replace(location, newHost);

                HttpLog.i(getTag(),
                        "handleRedirectHost(), location = ", location,
                        " , newLocation = ", newLocation);
                // header() replaces the existing Location value rather than adding a second one.
                response = response.newBuilder().header("Location", newLocation).build();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return response;
    }


    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Response interceptCustomImp(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        if (HttpLog.isHttpStackLogAble()) HttpLog.i(getTag(), "interceptCustomImp(), request = ", originalRequest);

        Response originalResponse = chain.proceed(originalRequest);
        Response interceptedResponse = originalResponse;
        // handleRedirectHost returns null only for a null input, so this guard keeps the original
        // response in that case.
        Response response = handleRedirectHost(originalResponse);
        if (response != null) {
            interceptedResponse = response;
        }
        if (HttpLog.isHttpStackLogAble()) {
            HttpLog.i(getTag(),
                    "interceptCustomImp(), originalResponse = ", originalResponse.toString(),
                    " ,-------- header = ", originalResponse.headers().toString());
            HttpLog.i(getTag(),
                    "interceptCustomImp(), response = ", interceptedResponse.toString(),
                    " ,-------- header = ", interceptedResponse.headers().toString());
        }

        return interceptedResponse;
    }



    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.NORMAL;
    }
}
