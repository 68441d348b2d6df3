package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.AdvertisementInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class AdvertisementCallBack extends Callback<AdvertisementInfo> {
    @Override
    public AdvertisementInfo parseNetworkResponse(f0_2 response, int id) throws Exception {
        String result = response.a().y();
        // Gson maps the JSON onto AdvertisementInfo. Malformed JSON throws, and empty text yields
        // null.
        return new Gson().fromJson(result, AdvertisementInfo.class);
    }

}
