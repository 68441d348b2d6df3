package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.Goodsinfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class GoodsCallBack extends Callback<Goodsinfo> {
    @Override
    public Goodsinfo parseNetworkResponse(f0_2 response, int id) throws Exception {
        String result = response.a().y();
        // Empty input gives null. Malformed JSON throws an unchecked exception.
        return new Gson().fromJson(result, Goodsinfo.class);
    }

}
