/*
 * Builds requests for a method chosen at construction, with an optional body set through either
 * body overload.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

/**
 * Build Request for other method, Like head, delete, put, patch.
 */

public final class OtherRequestBuilder extends HttpRequestBuilder<OtherRequestBuilder> {
    private HiRequest.Method mMethod;
    private HiRequest.Body mRequestBody;

    public OtherRequestBuilder(HiHttpClient httpClient, HiRequest.Method method) {
        super(httpClient);
        mMethod = method;
    }

    @Override
    public OtherRequestBuilder getTypeObject() {
        return this;
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        // The URL is set by super first. HEAD and GET ignore mRequestBody, and any method not
        // listed throws IllegalArgumentException when execute or enqueue runs.
        switch (mMethod) {
            case HEAD:
                builder.head();
                break;
            case DELETE:
                builder.delete(mRequestBody);
                break;
            case PUT:
                builder.put(mRequestBody);
                break;
            case PATCH:
                builder.patch(mRequestBody);
                break;
            case GET:
                builder.get();
                break;
            case POST:
                builder.post(mRequestBody);
                break;
            default:
                throw new IllegalArgumentException("Method is error! " + mMethod);
        }
    }

    public OtherRequestBuilder body(HiRequest.Body body) {
        mRequestBody = body;
        return this;
    }

    /**
     * Wraps the text with HiRequest.createBody. A later body call replaces the earlier body.
     */
    public OtherRequestBuilder body(String contentType, String content) {
        mRequestBody = HiRequest.createBody(contentType, content);
        return this;
    }
}
