/*
 * Deserializes the response body into BaseInfo with Gson; subclasses supply the result handlers.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.BaseInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class BaseCallBack extends Callback<BaseInfo> {

    @Override
    public BaseInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The whole body is buffered into one string before parsing.
        String result= response.body().string();
        return  new Gson().fromJson(result, BaseInfo.class);
    }

}
