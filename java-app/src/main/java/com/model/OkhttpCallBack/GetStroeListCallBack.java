package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.StoreListInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class GetStroeListCallBack extends Callback<StoreListInfo> {
    @Override
    public StoreListInfo parseNetworkResponse(f0_2 response, int id) throws Exception {
        String result = response.a().y();
        // Malformed JSON surfaces as an exception from parseNetworkResponse. An empty string gives
        // null.
        return new Gson().fromJson(result, StoreListInfo.class);
    }

}
