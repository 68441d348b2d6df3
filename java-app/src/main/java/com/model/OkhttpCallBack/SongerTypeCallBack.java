package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.SongerTypeInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SongerTypeCallBack extends Callback<SongerTypeInfo> {

    @Override
    public SongerTypeInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // Empty result text yields null. Malformed JSON throws an unchecked Gson exception to the
        // caller.
        return new Gson().fromJson(result, SongerTypeInfo.class);
    }

}
