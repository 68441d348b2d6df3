/*
 * Deserializes the JSON response body into SongerTypeInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.SongerTypeInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SongerTypeCallBack extends Callback<SongerTypeInfo> {

    @Override
    public SongerTypeInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once as text; read or parse errors reach the caller.
        String result = response.body().string();
        return new Gson().fromJson(result, SongerTypeInfo.class);
    }

}
