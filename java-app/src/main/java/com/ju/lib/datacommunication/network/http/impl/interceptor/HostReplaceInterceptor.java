/*
 * Moves requests from their original host to one produced by createNewHost, unless the host is
 * whitelisted or needChangedHost lets it stay, and sets the Host header to the new URL's host. The
 * decisions and the new host come from AbsHostReplaceInterceptor, which is built with a default
 * host given at construction. This class applies them to the OkHttp request and logs the rewritten
 * URL.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.impl.AbsHostReplaceInterceptor;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;
import java.net.URL;

/**
 * The type Host replace interceptor.
 */
public class HostReplaceInterceptor extends AbsHostReplaceInterceptor {

    /**
     * The constant TAG.
     */
    private static final String TAG = "HTTP2.HostReplaceInterceptor";

    /**
     * Instantiates a new Host replace interceptor.
     *
     * @param defUcsHost the def ucs host
     */
    public HostReplaceInterceptor(String defUcsHost) {
        super(defUcsHost);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Response interceptCustomImp(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String originalHost;
        // Records that chain.proceed was already reached inside the try, so an exception from the
        // network call is rethrown rather than treated as a rewrite failure and sent a second
        // time.
        boolean proceeded = false;
        try {
            HttpUrl url = request.url();
            originalHost = url.host();
            if (isWhiteListHost(originalHost)) {
                proceeded = true;
                return chain.proceed(request);
            }
            if (!needChangedHost(originalHost)) {
                proceeded = true;
                return chain.proceed(request);
            }
            String newHost = createNewHost(originalHost);
            String sourceUrl = url.toString();
            String newUrlStr = AbsInterceptor.replace(sourceUrl, newHost);
            URL newURL = new URL(newUrlStr);
            request = request.newBuilder().url(newURL.toString()).header("Host", newURL.getHost()).build();
            HttpLog.i(getTag(), "intercept(), url = ", newUrlStr);
        } catch (Exception exception) {
            if (proceeded) {
                throw exception;
            }
            // A rewrite failure is only printed, and the call continues with whatever request
            // holds, which is the original unless the rebuilt one was already assigned.
            exception.printStackTrace();
        }
        return chain.proceed(request);
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.THIRD_PARTY_DOMAIN_ADAPT;
    }
}
