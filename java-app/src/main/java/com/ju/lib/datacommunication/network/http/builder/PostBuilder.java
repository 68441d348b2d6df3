/*
 * Serves as the base for POST request builders and adds a content type. contentType returns
 * getTypeObject, so chained calls keep the concrete builder type T.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;

public abstract class PostBuilder<T extends PostBuilder<?>> extends HttpRequestBuilder<T> {
    protected String mContentType;

    public PostBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    public T contentType(String contentType) {
        mContentType = contentType;
        return getTypeObject();
    }
}
