package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PostPlayedInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PostPlayedCallBack extends Callback<PostPlayedInfo> {
    @Override
    public PostPlayedInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // Parsed with default Gson settings. An empty result string returns null rather than
        // throwing.
        return  new Gson().fromJson(result, PostPlayedInfo.class);
    }

}
