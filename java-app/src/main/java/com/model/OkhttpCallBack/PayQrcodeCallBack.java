package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PayQrcodeCallBack extends Callback<PayQrcodeInfo> {
    @Override
    public PayQrcodeInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String  result =response.a().y();
        // Only the JSON mapping happens here. An empty result string gives null.
        return  new Gson().fromJson(result, PayQrcodeInfo.class);
    }

}
