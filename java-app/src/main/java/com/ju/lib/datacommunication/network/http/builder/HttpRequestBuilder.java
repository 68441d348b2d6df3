/*
 * Base of the fluent request builders. Setters store the URL and pass tags, headers, retry count
 * and signature into one HiRequest.Builder, and each setter returns getTypeObject() so chains keep
 * the subclass type. Calling execute or enqueue first runs onBuild, where subclasses add the
 * method and body. It then builds the request and hands it to the HiHttpClient.
 */
package com.ju.lib.datacommunication.network.http.builder;

import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.HttpException;
import com.ju.lib.datacommunication.network.http.core.ICallback;
import com.ju.lib.datacommunication.network.http.core.deserialization.DeserializeException;
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;
import com.ju.lib.datacommunication.network.http.core.deserialization.JsonDeserializer;
import com.ju.lib.datacommunication.network.http.core.signature.ISignature;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class HttpRequestBuilder<T extends HttpRequestBuilder<?>> {
    String mUrl;
    private final HiRequest.Builder mRequestBuilder = new HiRequest.Builder();
    private HiHttpClient mClient;

    public HttpRequestBuilder(HiHttpClient httpClient) {
        mClient = httpClient;
    }

    /**
     * The URL is only stored here. It reaches the request builder when onBuild runs.
     */
    public T url(String url) {
        mUrl = url;
        return getTypeObject();
    }

    public abstract T getTypeObject();

    public T tag(Object tag){
        mRequestBuilder.tag(tag);
        return getTypeObject();
    }

    public T tagCode(int tagCode) {
        mRequestBuilder.tagCode(tagCode);
        return getTypeObject();
    }

    public T replaceHost(String originalHost, String newHost){
        mRequestBuilder.replaceHost(originalHost, newHost);
        return getTypeObject();
    }

    public T header(String key, String value) {
        mRequestBuilder.header(key, value);
        return getTypeObject();
    }

    /**
     * Passes each map entry to header in the map's iteration order; a null map throws
     * NullPointerException.
     */
    public T hearders(Map<String, String> hearders) {
        Set<Map.Entry<String, String>> entrySet = hearders.entrySet();
        Iterator<Map.Entry<String, String>> iter = entrySet.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> hearder = iter.next();
            mRequestBuilder.header(hearder.getKey(), hearder.getValue());
        }
        return getTypeObject();
    }

    public T addHeader(String key, String value) {
        mRequestBuilder.addHeader(key, value);
        return getTypeObject();
    }

    public T retry(int retry) {
        mRequestBuilder.retry(retry);
        return getTypeObject();
    }

    public T signature(ISignature signature) {
        mRequestBuilder.signature(signature);
        return getTypeObject();
    }

    /**
     * Subclasses override this to set the method and body. Those that call super get the URL set
     * first.
     */
    public void onBuild(HiRequest.Builder builder) {
        builder.url(mUrl);
    }

    public void enqueue(final ICallback callback) {
        onBuild(mRequestBuilder);
        mClient.enqueue(mRequestBuilder.build(), callback);
    }

    /**
     * Each call runs onBuild again on the same HiRequest.Builder before building, so repeated
     * calls reuse every setting made so far.
     */
    public HiResponse execute() throws HttpException {
        onBuild(mRequestBuilder);
        return mClient.execute(mRequestBuilder.build());
    }

    public <E> E execute(Class<E> clazz) throws HttpException {
        return execute(clazz, new JsonDeserializer());
    }

    /**
     * A non-successful response becomes an HttpException carrying the response code and message. A
     * deserializer failure is wrapped in an HttpException with code 1002.
     */
    public <E> E execute(Class<E> clazz, IDeserializer deserializer) throws HttpException {
        HiResponse response = execute();
        if (!response.isSuccessful()) {
            throw new HttpException(response.getCode(), response.getMessage());
        }
        try {
            String body = response.getBody().string();
            return deserializer.transform(body, clazz);
        } catch (DeserializeException e) {
            throw new HttpException(1002, e);
        }
    }
}
