/*
 * Rewrites the Host header of an outgoing request before passing it down the OkHttp chain. It acts
 * only when the request's tag is an HttpStackImpl.RequestTag; any other request goes through
 * unchanged. If the wrapped HiRequest carries a ReplaceHost whose ip equals the URL host, Host is
 * set to that ReplaceHost's host name. Otherwise, when the URL host is a domain name that differs
 * from the current Host header, Host is reset to the URL host.
 */
package com.ju.lib.datacommunication.network.http.impl.networkinterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;

import java.io.IOException;

public class HeadHostReplaceInterceptor extends AbsInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Request interceptedRequest = originalRequest;

        Object object = originalRequest.tag();
        if (object instanceof HttpStackImpl.RequestTag) {
            HttpStackImpl.RequestTag requestTag = (HttpStackImpl.RequestTag) object;
            HiRequest request = requestTag.mRequest;

            HiRequest.ReplaceHost replaceHost = request.getReplaceHost();

            // When the URL already points at the replacement ip, the server still needs the domain
            // name, so Host carries replaceHost.host instead of the ip.
            if (replaceHost != null && interceptedRequest.url().host().equals(replaceHost.ip)) {
                //同时变更Host
                interceptedRequest = interceptedRequest.newBuilder()
                        .header("Host", replaceHost.host)
                        .build();
            } else {
                // host is null when no Host header is set, and equals() against null is false, so
                // such a request with a domain URL gets a Host header added.
                String host = interceptedRequest.header("Host");
                // 处理host 发生变更的网络请求
                if (!AbsInterceptor.checkIP(interceptedRequest.url().host()) // 请求地址是域名（不包含ip地址）
                        && !interceptedRequest.url().host().equals(host)) { // 请求域名与Host头不一致，域名发生变更
                    // 同时变更Host
                    interceptedRequest = interceptedRequest.newBuilder()
                            .header("Host", interceptedRequest.url().host())
                            .build();
                }
            }
        }


        return chain.proceed(interceptedRequest);
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.NORMAL;
    }
}
