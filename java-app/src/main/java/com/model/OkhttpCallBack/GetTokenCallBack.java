package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.GetTokenInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class GetTokenCallBack extends Callback<GetTokenInfo> {
    @Override
    public GetTokenInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result =response.a().y();
        // The parsed GetTokenInfo is not checked here. A null result comes from empty input.
        return new Gson().fromJson(result,GetTokenInfo.class);

    }
}
