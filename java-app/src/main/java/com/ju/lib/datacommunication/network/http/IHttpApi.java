/*
 * Declares the HTTP entry point that HttpManager hands out. It covers request builders per method,
 * blocking and callback execution, cancellation by request, id or tag, and access to the
 * underlying clients. In HttpApiImpl, the typed execute overloads throw HttpException both for
 * unsuccessful responses and for parse failures.
 */
package com.ju.lib.datacommunication.network.http;

import okhttp3.OkHttpClient;

import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;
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
import com.ju.lib.datacommunication.network.http.core.deserialization.IDeserializer;

/**
 * @describe API接口类
 */
public interface IHttpApi {

    void cancel(HiRequest req);

    void cancelAll();

    void cancelById(int id);

    void cancelByTag(Object tag);

    OtherRequestBuilder delete();

    void enqueue(HiRequest req, ICallback callback);

    /**
     * Blocking call that returns the raw response; HttpApiImpl builds the typed execute overloads
     * on it.
     */
    HiResponse execute(HiRequest req) throws HttpException;

    GetBuilder get();

    HiHttpClient getHttpClient();

    /**
     * HttpApiImpl gets this by casting its stack to HttpStackImpl.
     */
    OkHttpClient getOkHttpClient();

    @JuMethodAnnotation(description = "获取整机预埋的域名", parameters = "", returnDes = "String")
    String getSystemSettingsHost();

    HeadBuilder head();

    OtherRequestBuilder patch();

    PostFileBuilder postFile();

    PostFormBuilder postForm();

    PostMultipartBuilder postMultipart();

    PostStringBuilder postString();

    OtherRequestBuilder put();

    /**
     * The cancel overloads take an int or a String; HttpApiImpl passes both straight to
     * HiHttpClient.
     */
    void cancel(int id);

    <T> T execute(HiRequest req, Class<T> target) throws HttpException;

    void cancel(String tag);

    <T> T execute(HiRequest req, Class<T> target, IDeserializer deserializer) throws HttpException;
}
