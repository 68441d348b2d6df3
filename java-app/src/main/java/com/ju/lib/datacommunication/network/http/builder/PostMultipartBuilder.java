/*
 * Gathers multipart parts and posts them as one multipart body. Each overload creates a
 * HiMultipartBody.Part from its arguments and routes it through addPart(Part), so all parts land
 * in one HiMultipartBody.Builder. onBuild builds the body from everything added before execute or
 * enqueue.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.request.HiMultipartBody;

public class PostMultipartBuilder extends PostBuilder<PostMultipartBuilder> {
    private HiMultipartBody.Builder mBuilder = new HiMultipartBody.Builder();

    public PostMultipartBuilder(HiHttpClient httpClient) {
        super(httpClient);
    }

    public PostMultipartBuilder addFormDataPart(String name, String value) {
        // A plain name and value field. The next overload also takes a file name and a body.
        HiMultipartBody.Part part = HiMultipartBody.Part.createFormData(name, value);
        return addPart(part);
    }

    public PostMultipartBuilder addFormDataPart(String name, String fileName, HiRequest.Body body) {
        HiMultipartBody.Part part = HiMultipartBody.Part.createFormData(name, fileName, body);
        return addPart(part);
    }

    public PostMultipartBuilder addPart(HiMultipartBody.Part part) {
        mBuilder.addPart(part);
        return getTypeObject();
    }

    /**
     * Bare-body and headers-plus-body parts go through HiMultipartBody.Part.create rather than
     * createFormData.
     */
    public PostMultipartBuilder addPart(HiRequest.Body body) {
        HiMultipartBody.Part part = HiMultipartBody.Part.create(body);
        return addPart(part);
    }

    public PostMultipartBuilder addPart(HiHttpHeaders headers, HiRequest.Body body) {
        HiMultipartBody.Part part = HiMultipartBody.Part.create(headers, body);
        return addPart(part);
    }

    @Override
    public PostMultipartBuilder getTypeObject() {
        return this;
    }

    @Override
    public void onBuild(HiRequest.Builder builder) {
        super.onBuild(builder);
        // Built after super.onBuild, from every part added so far.
        builder.post(mBuilder.build());
    }
}
