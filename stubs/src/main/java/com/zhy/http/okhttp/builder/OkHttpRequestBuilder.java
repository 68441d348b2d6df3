// Stand-in for zhy okhttputils (com.zhy:okhttputils): the common part of its request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Request.Builder request = new Request.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * A repeated key goes out twice here; okhttputils maps headers, so the last value wins.
     */
    public T addHeader(String key, String value) {
        request.addHeader(key, value);
        return (T) this;
    }

    public T addParams(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    /** Replaces the params added so far. */
    public T params(Map<String, String> params) {
        this.params.clear();
        this.params.putAll(params);
        return (T) this;
    }

    public abstract RequestCall build();
}
