package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.ISXCSHOWInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ISXCSHOWBack extends Callback<ISXCSHOWInfo> {
    @Override
    public ISXCSHOWInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // A new Gson instance is built for each response. Malformed JSON throws unchecked.
        return new Gson().fromJson(result, ISXCSHOWInfo.class);
    }

}
