/*
 * Represents an HTTP response whose fields are all final and can only be filled through the nested
 * Builder, because the constructor is private. Headers are gathered in a HiHttpHeaders.Builder and
 * built when the response is made. Content is read through an abstract Body that the transport
 * supplies. A Trace holds per-attempt details that toString prints as one line.
 */
package com.ju.lib.datacommunication.network.http.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

public final class HiResponse {
    private final HiRequest mRequest;
    private final int mCode;
    private final String mMessage;
    private final HiHttpHeaders mHeaders;
    private final Body mBody;
    private final Trace mTrace;

    /**
     * Any value never set on the builder arrives as null, or as 0 for the code.
     */
    private HiResponse(Builder b) {
        mRequest = b.mRequest;
        mCode = b.mCode;
        mMessage = b.mMessage;
        mHeaders = b.mHeaders.build();
        mBody = b.mBody;
        mTrace = b.mTrace;
    }

    public HiRequest getRequest() {
        return mRequest;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public Body getBody() {
        return mBody;
    }

    public Trace getTrace() {
        return mTrace;
    }

    /**
     * Any 2xx code counts. For example, 200 and 204 pass, 199 and 304 do not, and an unset code of
     * 0 fails.
     */
    public boolean isSuccessful() {
        return mCode >= 200 && mCode < 300;
    }

    /**
     * Mutable collector; every setter stores one value and returns this, so calls chain up to
     * build.
     */
    public static final class Builder {
        private HiRequest mRequest;
        private int mCode;
        private String mMessage;
        private final HiHttpHeaders.Builder mHeaders = new HiHttpHeaders.Builder();
        private Body mBody;
        private Trace mTrace;

        public Builder request(HiRequest request) {
            mRequest = request;
            return this;
        }

        public Builder code(int code) {
            mCode = code;
            return this;
        }

        public Builder message(String message) {
            mMessage = message;
            return this;
        }

        public Builder addHeader(String name, String value) {
            mHeaders.add(name, value);
            return this;
        }

        public Builder body(Body body) {
            mBody = body;
            return this;
        }

        public Builder trace(Trace trace) {
            mTrace = trace;
            return this;
        }

        public HiResponse build() {
            return new HiResponse(this);
        }
    }

    /**
     * Reads the content. bytes and string may throw HttpException, while contentLength and
     * getInputStream declare no checked exception.
     */
    public static abstract class Body {
        public abstract byte[] bytes() throws HttpException;

        public abstract long contentLength();

        public abstract InputStream getInputStream();

        public abstract String string() throws HttpException;
    }

    /** One network attempt; retries and follow-ups are chained through next. */
    public static final class Trace {
        private Trace mNext;
        private InetSocketAddress mAddress;
        private String mUrl;
        private HiHttpHeaders mRequestHeaders;
        private HiHttpHeaders mResponseHeaders;
        /**
         * The timestamps are raw longs and only their difference is printed, so both just need the
         * same time base.
         */
        private long mRequestTimestamp;
        private long mResponseTimestamp;
        /**
         * mSuccess, mCode and mException each have their own setter, so one trace can hold a code
         * together with an exception.
         */
        private boolean mSuccess;
        private int mCode;
        private IOException mException;

        public Trace getNext() {
            return mNext;
        }

        public void setNext(Trace next) {
            mNext = next;
        }

        public void setAddress(InetSocketAddress address) {
            mAddress = address;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setRequestHeaders(HiHttpHeaders headers) {
            mRequestHeaders = headers;
        }

        public void setResponseHeaders(HiHttpHeaders headers) {
            mResponseHeaders = headers;
        }

        public void setRequestTimestamp(long time) {
            mRequestTimestamp = time;
        }

        public void setResponseTimestamp(long time) {
            mResponseTimestamp = time;
        }

        public void setSuccess(boolean success) {
            mSuccess = success;
        }

        public void setCode(int code) {
            mCode = code;
        }

        public void setException(IOException e) {
            mException = e;
        }

        /**
         * Prints this attempt, then appends mNext, whose own toString continues down the chain and
         * ends with "null" at the last attempt. Elapsed time is the response timestamp minus the
         * request timestamp; for example, 1500 and 1620 give 120ms.
         */
        @Override
        public String toString() {
            return mUrl + " " + mAddress + " " + mCode + " " + mSuccess + " "
                    + (mResponseTimestamp - mRequestTimestamp) + "ms " + mException + " " + mNext;
        }
    }
}
