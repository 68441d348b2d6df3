/*
 * Maps a JSON response body onto Goodsinfo using Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.Goodsinfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class GoodsCallBack extends Callback<Goodsinfo> {
    @Override
    public Goodsinfo parseNetworkResponse(Response response, int id) throws Exception {
        // Reading the body consumes it, and parse errors propagate as exceptions to the caller.
        String result = response.body().string();
        return new Gson().fromJson(result, Goodsinfo.class);
    }

}
