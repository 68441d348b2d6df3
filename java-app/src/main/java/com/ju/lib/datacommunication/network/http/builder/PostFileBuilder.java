/*
 * Posts a single file as the request body, using the content type kept by PostBuilder.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;

import java.io.File;

public final class PostFileBuilder extends PostBuilder<PostFileBuilder> {
    private File mFile;

    public PostFileBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public PostFileBuilder getTypeObject() {
        return this;
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        // The file set through post(File) is wrapped here at build time, after super.onBuild has
        // applied the parent's settings.
        builder.post(HiRequest.createBody(mContentType, mFile));
    }

    public PostFileBuilder post(File file) {
        mFile = file;
        return this;
    }
}
