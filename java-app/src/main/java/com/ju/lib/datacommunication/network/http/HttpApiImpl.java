/*
 * Adapts one HiHttpClient to the IHttpApi contract. The verb methods hand out a fresh request
 * builder bound to that client, and the cancel and enqueue methods forward straight to it. The
 * typed execute overloads run a blocking call and turn the body text into an object. An instance
 * keeps only the client it was built with, so all builders and calls made through it share that
 * client's stack, cancellation bookkeeping and settings.
 */
package com.ju.lib.datacommunication.network.http;

import okhttp3.OkHttpClient;

import com.ju.lib.datacommunication.network.http.builder.GetBuilder;
import com.ju.lib.datacommunication.network.http.builder.HeadBuilder;
import com.ju.lib.datacommunication.network.http.builder.OtherRequestBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFileBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostFormBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostMultipartBuilder;
import com.ju.lib.datacommunication.network.http.builder.PostStringBuilder;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

class HttpApiImpl implements IHttpApi {

    /**
     * The only state. HttpManager's setup wraps each new client in a new HttpApiImpl, and this
     * final field is never reassigned.
     */
    private final HiHttpClient mClient;

    public HttpApiImpl(HiHttpClient client) {
        mClient = client;
    }

    @Override
    public void cancel(HiRequest req) {
        mClient.cancel(req);
    }

    @Override
    public void cancelAll() {
        mClient.cancelAll();
    }

    @Override
    public void cancelById(int id) {
        mClient.cancelById(id);
    }

    @Override
    public void cancelByTag(Object tag) {
        mClient.cancelByTag(tag);
    }

    @Override
    public OtherRequestBuilder delete() {
        // DELETE, PATCH and PUT all share OtherRequestBuilder and differ only in the method
        // constant passed here.
        return new OtherRequestBuilder(mClient, HiRequest.Method.DELETE);
    }

    @Override
    public void enqueue(HiRequest req, ICallback callback) {
        mClient.enqueue(req, callback);
    }

    @Override
    public HiResponse execute(HiRequest req) throws HttpException{
        return mClient.execute(req);
    }

    @Override
    public GetBuilder get() {
        return new GetBuilder(mClient);
    }

    @Override
    public HiHttpClient getHttpClient() {
        return mClient;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Requires the client's stack to be an HttpStackImpl, as HttpManager's setup builds it;
        // any other HttpStack makes this cast throw ClassCastException.
        return ((HttpStackImpl) mClient.getStack()).getOkHttpClient();
    }

    @Override
    public String getSystemSettingsHost() {
        return mClient.getSystemSettingsHost();
    }

    @Override
    public HeadBuilder head() {
        return new HeadBuilder(mClient);
    }

    @Override
    public OtherRequestBuilder patch() {
        return new OtherRequestBuilder(mClient, HiRequest.Method.PATCH);
    }

    @Override
    public PostFileBuilder postFile() {
        return new PostFileBuilder(mClient);
    }

    @Override
    public PostFormBuilder postForm() {
        return new PostFormBuilder(mClient);
    }

    @Override
    public PostMultipartBuilder postMultipart() {
        return new PostMultipartBuilder(mClient);
    }

    @Override
    public PostStringBuilder postString() {
        return new PostStringBuilder(mClient);
    }

    @Override
    public OtherRequestBuilder put() {
        return new OtherRequestBuilder(mClient, HiRequest.Method.PUT);
    }

    @Override
    public void cancel(int hashCode) {
        mClient.cancel(hashCode);
    }

    @Override
    public <T> T execute(HiRequest req, Class<T> target) throws HttpException {
        // Creates a new JsonDeserializer for each call, so the typed result follows that
        // deserializer's JSON mapping onto target.
        return execute(req, target, new JsonDeserializer());
    }

    @Override
    public void cancel(String hashCode) {
        mClient.cancel(hashCode);
    }

    @Override
    public <T> T execute(HiRequest req, Class<T> target, IDeserializer deserializer) throws HttpException {
        HiResponse response = execute(req);
        // An unsuccessful response never reaches the deserializer. Its status code and message are
        // rethrown as an HttpException, so callers see one exception type for both kinds of
        // failure.
        if(!response.isSuccessful()){
            throw new HttpException(response.getCode(), response.getMessage());
        }
        try {
            return deserializer.transform(response.getBody().string(), target);
        } catch (DeserializeException e) {
            // Parse failures are wrapped with the fixed code 1002 and keep the
            // DeserializeException as cause, which lets callers tell them apart from the status
            // errors thrown above.
            throw new HttpException(1002, "Parse response error! ", e);
        }
    }

}
