/*
 * Replaces the scheme-and-host part of each request URL with one picked by DynamicAddressUseCase,
 * keyed by the current scheme plus host, and sets the Host header to match the resulting URL.
 * Hosts that already pass checkIP go through untouched. An exception while rewriting is printed,
 * and the request then proceeds as it arrived rather than being aborted.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.address.DynamicAddressUseCase;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;

import java.io.IOException;
import java.net.URL;

/**
 * The type Dynamic address interceptor.
 */
public class DynamicAddressInterceptor extends AbsInterceptor {
    private static final String TAG = "HTTP2.DynamicAddressInterceptor";
    private final DynamicAddressUseCase mDynamicAddress;
    public DynamicAddressInterceptor(DynamicAddressUseCase address){
        this.mDynamicAddress = address;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        String originalUrl = request.url().url().toString();
        if(checkIP(request.url().host())) {
            return chain.proceed(request);
        }
        try {
            URL url = request.url().url();
            String newUrlId = url.getProtocol() + "://" + url.getHost();
            String newUrl;
            if (this.mDynamicAddress != null) {
                newUrl  = this.mDynamicAddress.getRandomHost(newUrlId);
                // A null, empty or identical pick leaves originalUrl as it is, but the request
                // below is still rebuilt with its own host as the Host header.
                if(newUrl != null && !newUrl.isEmpty() && !newUrlId.equals(newUrl)) {
                    originalUrl =  replace(originalUrl, newUrl);
                }
            }
            URL newURL;
            newURL  = new URL(originalUrl);
            request = request.newBuilder().url(newURL.toString()).header("Host", newURL.getHost()).build();
        }catch (Exception e){
            e.printStackTrace();
        }
        return chain.proceed(request);
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.DYNAMIC_DOMAIN_SELECT;
    }
}
