/*
 * Collects form fields into one HiFormBody.Builder through addParams or params. The built form is
 * posted when the request is executed or enqueued.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.request.HiFormBody;

import java.util.Map;

public final class PostFormBuilder extends PostBuilder<PostFormBuilder> {

    private HiFormBody.Builder mBuilder = new HiFormBody.Builder();

    public PostFormBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public PostFormBuilder getTypeObject() {
        return this;
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        // The form is built from every field added so far, after super.onBuild has applied the
        // parent's settings.
        builder.post(mBuilder.build());
    }

    public PostFormBuilder addParams(String key, String value) {
        mBuilder.add(key, value);
        return getTypeObject();
    }

    public PostFormBuilder params(Map<String, String> params) {
        mBuilder.add(params);
        return getTypeObject();
    }
}
