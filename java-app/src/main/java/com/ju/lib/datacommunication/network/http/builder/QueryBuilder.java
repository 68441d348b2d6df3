/*
 * Adds query parameters to GET-style builders. They are collected in a map that onBuild passes
 * along with the URL.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryBuilder<T extends QueryBuilder<?>> extends HttpRequestBuilder<T> {
    private Map<String, String> mQuery = new HashMap<>();

    public QueryBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    /**
     * Adding the same key again replaces the earlier value, since parameters live in a HashMap.
     */
    public T addQueryParams(String key, String value) {
        mQuery.put(key, value);
        return getTypeObject();
    }

    public T addQueryParams(Map<String, String> querys) {
        mQuery.putAll(querys);
        return getTypeObject();
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        // Does not call super.onBuild. The URL is set here together with the query map, and the
        // method is always set to GET.
        builder.get();
        builder.url(mUrl, mQuery);
    }
}
