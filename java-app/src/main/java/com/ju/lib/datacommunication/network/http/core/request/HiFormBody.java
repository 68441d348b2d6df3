/*
 * Builds an application/x-www-form-urlencoded request body from name/value pairs. The builder
 * URL-encodes each pair as soon as it is added, keeping insertion order and duplicates. build
 * copies the list, so later builder calls do not change a built body. contentLength and writeTo
 * walk the same list in the same name=value&name=value layout, so the reported length matches the
 * bytes written.
 */
package com.ju.lib.datacommunication.network.http.core.request;

import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HiFormBody extends HiRequest.Body {

    public static final class Builder {
        private final List<UrlEncodeNameValuePair> mPairs = new ArrayList();
        /**
         * Default media type; contentType(null) leaves it in place, so the body always has a
         * non-null type.
         */
        private String mContentType = "application/x-www-form-urlencoded";


        public Builder add(String name, String value) {
            mPairs.add(new UrlEncodeNameValuePair(name, value));
            return this;
        }

        /**
         * Entries are appended in the map's own iteration order, which for a hash-based map need
         * not match insertion order.
         */
        public Builder add(Map<String, String> map) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                mPairs.add(new UrlEncodeNameValuePair(entry.getKey(), entry.getValue()));
            }
            return this;
        }


        public Builder contentType(String contentType) {
            if (contentType != null) {
                this.mContentType = contentType;
            }
            return this;
        }

        public HiFormBody build() {
            return new HiFormBody(this);
        }
    }

    public static class UrlEncodeNameValuePair {
        final String mName;
        final String mValue;

        /**
         * Encoding happens once, with the platform default charset; a null value becomes an empty
         * string, so name "a" with a null value is written as "a=".
         */
        public UrlEncodeNameValuePair(String name, String value) {
            try {
                mName = URLEncoder.encode(name, Charset.defaultCharset().name());
                mValue = URLEncoder.encode(value == null ? "" : value, Charset.defaultCharset().name());
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchecked, so the constructor and
                // both add methods need no throws clause.
                throw new IllegalArgumentException("name  = " + name + ", value = " + value);
            }
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }
    }

    private final List<UrlEncodeNameValuePair> mPairs;
    private final String mContentType;


    @Override
    public long contentLength() throws IOException {
        // Example: pairs (a,1) and (bb,22) give 1+1+1, then 1 for the separator, then 2+1+2, so 9
        // bytes, matching "a=1&bb=22".
        long size = 0;
        int count = mPairs.size();
        for(int i = 0; i < count; ++i) {
            if(i > 0) {
                ++size;
            }

            size += mPairs.get(i).getName().getBytes("UTF-8").length + 1 +
                    mPairs.get(i).getValue().getBytes("UTF-8").length;
        }
        // An empty pair list sums to 0 and is reported as -1, the same value used for an unknown
        // length.
        if(size <= 0) size = -1;
        return size;
    }

    @Override
    public String contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        int count = mPairs.size();
        for(int i = 0; i < count; ++i) {
            if(i > 0) {
                outputStream.write('&');
            }
            UrlEncodeNameValuePair pair = mPairs.get(i);
            outputStream.write(pair.getName().getBytes("UTF-8"));
            outputStream.write('=');
            outputStream.write(pair.getValue().getBytes("UTF-8"));
        }

    }

    private HiFormBody(Builder builder) {
        mPairs = new ArrayList<>(builder.mPairs);
        mContentType = builder.mContentType;
    }
}
