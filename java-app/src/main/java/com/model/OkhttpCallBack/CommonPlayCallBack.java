/*
 * Turns a response body into CommonPlayInfo by reading it as text and handing it to Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class CommonPlayCallBack extends Callback<CommonPlayInfo> {

    @Override
    public CommonPlayInfo parseNetworkResponse(Response response, int id) throws IOException {

        // An empty body makes Gson return null rather than an object.
        String result = response.body().string();
        return  new Gson().fromJson(result,CommonPlayInfo.class);
    }

}
