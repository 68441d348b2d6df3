/*
 * Posts a string as the request body, using the content type kept by PostBuilder and the text set
 * through content.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

public final class PostStringBuilder extends PostBuilder<PostStringBuilder> {
    private String mContent;

    public PostStringBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public PostStringBuilder getTypeObject() {
        return this;
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        // The content is wrapped at build time, so a content call made after execute or enqueue
        // affects only the next request.
        builder.post(HiRequest.createBody(mContentType, mContent));
    }

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }
}
