/*
 * Turns an HTTP response into a typed result and sends it to one of two subclass callbacks.
 * response() checks the status and calls parse(), then passes either the parsed value to
 * onResponse or an error code and exception to onFailure. failure() handles requests that never
 * got a response. Both outcomes run on the calling thread, or are posted to the Handler that
 * getHandler() returns.
 */
package com.ju.lib.datacommunication.network.http.core.callback;

import android.os.Handler;

import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;

public abstract class AbstractCallback<T> implements ICallback {
    public abstract T parse(HiResponse hiResponse) throws HttpException;
    public abstract void onResponse(HiResponse response, T result);
    public abstract void onFailure(HiRequest request, HiResponse.Trace trace, int errorCode, Exception e);

    @Override
    public final void failure(final HiRequest request, final HiResponse.Trace trace, final Exception e) {
        // Transport failures always get the fixed code 1001, which differs from the codes
        // response() uses.
        error(request, trace, 1001, e);
    }

    @Override
    public final void response(final HiResponse response) throws HttpException {
        if (response.isSuccessful()) {
            boolean parsed = false;
            try {
                final T body = parse(response);
                // This flag is set only after parse() returns. The generic catch below uses it to
                // tell a parse failure from an exception thrown later by a direct onResponse call.
                parsed = true;

                if (body != null) {
                    success(response, body);
                } else {
                    // A null parse result is reported as a failure with code 1002, so onResponse
                    // never receives null.
                    error(response.getRequest(), response.getTrace(),
                            1002, new HttpException(1002));
                }
            } catch (HttpException e) {
                // Any HttpException keeps its own code here, whether it comes from parse() or is
                // thrown after it.
                error(response.getRequest(), response.getTrace(), e.getCode(), e);
            } catch (Exception e) {
                // Failures after parsing (e.g. thrown by onResponse) are not reported as failures
                if (!parsed) {
                    // A non-HttpException from parse() has no code of its own, so -1 is reported.
                    error(response.getRequest(), response.getTrace(), -1, e);
                } else {
                    e.printStackTrace();
                }
            }

        } else {
            // A response that is not successful never reaches parse(). Its own code becomes
            // errorCode, and its message is carried in the exception.
            error(response.getRequest(), response.getTrace(), response.getCode(),
                    new HttpException(response.getCode(), response.getMessage()));
        }
    }

    private void success(final HiResponse response, final T result) {
        final Handler handler = getHandler();
        if (handler == null) {
            onResponse(response, result);
        } else {
            // When the call is posted, onResponse runs later on the Handler's thread, so anything
            // it throws no longer reaches the catch blocks in response().
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(response, result);
                }
            });
        }
    }

    private void error(final HiRequest request, final HiResponse.Trace trace, final int errorCode,
                       final Exception e) {
        final Handler handler = getHandler();
        if (handler == null) {
            onFailure(request, trace, errorCode, e);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onFailure(request, trace, errorCode, e);
                }
            });
        }
    }

    /**
     * The {@link android.os.Handler} the callbacks are posted to;
     * {@code null} runs them directly on the calling thread.
     * Override it to customize.
     */
    public Handler getHandler() {
        return null;
    }
}
