/*
 * Records one trace per network attempt and links the traces on the request's RequestTag. Before
 * proceeding, it appends a new HiResponse.Trace at the tail of the list held in requestTag.mTrace
 * and fills in the socket address, URL, request headers and start time. After the call, it stores
 * the end time, the success flag, and either the status code and response headers or the
 * exception. Requests whose tag is not a RequestTag pass through untraced.
 */
package com.ju.lib.datacommunication.network.http.impl.networkinterceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

import java.io.IOException;

public class TraceInterceptor implements Interceptor {

    /**
     * Copies each name/value pair by index into a HiHttpHeaders builder; a repeated header name is
     * added once per occurrence.
     */
    private HiHttpHeaders change(Headers from) {
        HiHttpHeaders.Builder builder = new HiHttpHeaders.Builder();
        for (int i = 0; i < from.size(); i++) {
            builder.add(from.name(i), from.value(i));
        }
        return builder.build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Object object = originalRequest.tag();
        HiResponse.Trace trace = null;
        if (object instanceof HttpStackImpl.RequestTag) {
            HttpStackImpl.RequestTag requestTag = (HttpStackImpl.RequestTag) object;
            HiResponse.Trace origin = requestTag.mTrace;
            if (origin == null) {
                trace = new HiResponse.Trace();
                requestTag.mTrace = trace;
            } else {
                // Walks to the tail, so every attempt reaching this interceptor with the same tag
                // adds one node; for example, two attempts leave two linked traces.
                while (origin.getNext() != null) {
                    origin = origin.getNext();
                }
                origin.setNext(new HiResponse.Trace());
                trace = origin.getNext();
            }

            if (chain.connection().route() != null) {
                trace.setAddress(chain.connection().route().socketAddress());
            }
            trace.setUrl(originalRequest.url().toString());
            trace.setRequestHeaders(change(originalRequest.headers()));
            trace.setRequestTimestamp(System.currentTimeMillis());
        }
        try {
            Response response = chain.proceed(originalRequest);
            if (trace != null) {
                trace.setResponseTimestamp(System.currentTimeMillis());
                trace.setSuccess(true);
                trace.setCode(response.code());
                trace.setResponseHeaders(change(response.headers()));
            }
            return response;
        } catch (IOException e) {
            if (trace != null) {
                trace.setResponseTimestamp(System.currentTimeMillis());
                trace.setSuccess(false);
                trace.setException(e);
            }
            throw e;
        } catch (RuntimeException e) {
            if (trace != null) {
                trace.setResponseTimestamp(System.currentTimeMillis());
                trace.setSuccess(false);
                trace.setException(new IOException(e));
            }
            throw e;
        }
    }
}
