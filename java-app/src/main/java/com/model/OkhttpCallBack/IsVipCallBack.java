/*
 * Deserializes the response body into IsVipInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.IsVipInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class IsVipCallBack extends Callback<IsVipInfo> {
    @Override
    public IsVipInfo parseNetworkResponse(Response response, int id) throws IOException {
        // An empty body gives null from Gson instead of an IsVipInfo.
        String result = response.body().string();
        return new Gson().fromJson(result, IsVipInfo.class);
    }

}
