/*
 * Before a request to a named host continues, resolves the host through the injected Dns and
 * throws UnknownHostException when no address comes back. It then tags the request with the first
 * resolved address in the X_REAL_HOST header and leaves the URL untouched. Hosts that already pass
 * checkIP skip resolution. If the call then times out with a connect-failure message, the host is
 * reported to the Dns through failed before the exception is rethrown.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.core.HostInfo;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ConnectionFailedInterceptor extends AbsInterceptor {

    private  final HttpStack.Dns mDns;
    public ConnectionFailedInterceptor(HttpStack.Dns dns){
        this.mDns = dns;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        if (checkIP(host)) {
            return chain.proceed(request);
        }
        HostInfo hostInfo = mDns.parse(host);
        if (hostInfo == null || hostInfo.getInetAddress() == null || hostInfo.getInetAddress().isEmpty()) {
            throw new UnknownHostException(host);
        }
        // Only the first address in the list is used; any further addresses are ignored here.
        String ip = hostInfo.getInetAddress().get(0).getHostAddress();
        try {
            request = request.newBuilder().header("X_REAL_HOST",ip).build();
            return chain.proceed(request);
        } catch (SocketTimeoutException e){
            if (e.getMessage() != null && e.getMessage().contains("failed to connect to")) {
                if (mDns != null) {
                    mDns.failed(request.url().host(),null);
                }
            }
            throw e;
        }
    }

    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.NORMAL;
    }


}
