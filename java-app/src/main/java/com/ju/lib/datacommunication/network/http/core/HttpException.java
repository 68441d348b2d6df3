/*
 * Checked exception that carries an int code and, optionally, the Trace of attempts behind the
 * failure. The code is fixed at construction, while the trace is attached later.
 */
package com.ju.lib.datacommunication.network.http.core;

public class HttpException extends Exception {
    private final int mCode;
    /**
     * Not final, and null until setTrace is called.
     */
    private HiResponse.Trace mTrace;

    public HttpException(int code) {
        mCode = code;
    }

    public HttpException(int code, String message) {
        super(message);
        mCode = code;
    }

    public HttpException(int code, Throwable cause) {
        super(cause);
        mCode = code;
    }

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public HiResponse.Trace getTrace() {
        return mTrace;
    }

    public void setTrace(HiResponse.Trace trace) {
        mTrace = trace;
    }
}
