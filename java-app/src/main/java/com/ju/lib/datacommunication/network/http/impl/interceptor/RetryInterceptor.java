/*
 * Repeats a call through the rest of the chain until it succeeds or the per-request retry count is
 * used up, pausing between attempts for a delay supplied by the injected BackoffRetry. The retry
 * count is read from the HiRequest carried in the request tag, so requests without that tag get a
 * single attempt. After the last attempt, an unsuccessful response is returned and an IOException
 * is rethrown.
 */
package com.ju.lib.datacommunication.network.http.impl.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;
import com.ju.lib.datacommunication.network.http.impl.InterceptorPriority;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.IOException;

/**
 * 失败重试
 *
 */
public class RetryInterceptor extends AbsInterceptor {
    private static final String TAG = "HTTP2.RetryInterceptor";

    private final HttpStack.BackoffRetry mBackoffRetry;

    public RetryInterceptor(HttpStack.BackoffRetry backoffRetry){
        this.mBackoffRetry = backoffRetry;
    }

    private long backoffTimeMillis(int currentRetryTime){
        // With no BackoffRetry the delay is zero, and any delay of zero or less skips sleeping.
        return mBackoffRetry == null? 0 :mBackoffRetry.backoffTimeMillis(currentRetryTime);
    }

    /**
     * 获取请求的重试次数
     */
    private  int getRetryTimes(Request request){
        Object tag = request.tag();
        if(tag instanceof HttpStackImpl.RequestTag){
            HiRequest realRequest = ((HttpStackImpl.RequestTag)tag).mRequest;
            // Negative retry values are clamped to 0.
            return realRequest.getRetry()>=0? realRequest.getRetry() : 0;
        }
        return 0;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int retryTimes = getRetryTimes(request);
        int currentTime = 0;
        // With retryTimes = 2 the loop makes at most three attempts, with currentTime 0, 1 and 2.
        // Backoff is looked up with the attempt just finished, so the sleeps use
        // backoffTimeMillis(0) and backoffTimeMillis(1).
        while (true) {
            try {
                try {
                    Response response = chain.proceed(request);
                    if (response != null && response.isSuccessful()) {
                        return response;
                    }
                    if (currentTime >= retryTimes) {
                        return response;
                    }
                    // Closing a discarded unsuccessful response releases it before the next
                    // attempt.
                    if (response != null) {
                        response.close();
                    }
                } catch (IOException ex) {
                    HttpLog.w(TAG, ex, "RetryInterceptor: currentTime = ", currentTime, ", url = ", request.url());
                    if (currentTime >= retryTimes) {
                        throw ex;
                    }
                }
            } catch (Throwable throwable) {
                int nextTime = currentTime + 1;
                long backoff = backoffTimeMillis(currentTime);
                if(backoff >0 && nextTime <=retryTimes){
                    try {
                        HttpLog.w(TAG, "RetryInterceptor: currentTime = ", nextTime,",times:",retryTimes, ", url = ",
                                request.url(),",backoff=", backoff);
                        Thread.sleep(backoff);
                    } catch (InterruptedException ignored){}
                }
                throw throwable;
            }
            int nextTime = currentTime + 1;
            long backoff = backoffTimeMillis(currentTime);
            if(backoff >0 && nextTime <=retryTimes){
                try {
                    HttpLog.w(TAG, "RetryInterceptor: currentTime = ", nextTime,",times:",retryTimes, ", url = ",
                            request.url(),",backoff=", backoff);
                    // An interrupted sleep is ignored, and the loop goes on to the next attempt.
                    Thread.sleep(backoff);
                } catch (InterruptedException ignored){}
            }
            currentTime = nextTime;
        }
    }
    @Override
    public InterceptorPriority priority() {
        return InterceptorPriority.NORMAL;
    }


}
