package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PlayInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PlayInfoCallBack extends Callback<PlayInfo> {
    @Override
    public PlayInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result =response.a().y();
            // Malformed JSON throws an unchecked exception, not the declared IOException. Empty
            // input yields null.
            return new Gson().fromJson(result,PlayInfo.class);
    }



}
