package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.ExitInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ExitInfoCallBack extends Callback<ExitInfo>  {
    @Override
    public ExitInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result =response.a().y();
        // Returns null for an empty result string, so callers must handle a null ExitInfo.
        return  new Gson().fromJson(result,ExitInfo.class);
    }

}
