package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PostAddInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PostAddCallBack extends Callback<PostAddInfo>{
    @Override
    public PostAddInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // Unmatched JSON keys are skipped by Gson. Empty input returns null instead of
        // PostAddInfo.
        return  new Gson().fromJson(result, PostAddInfo.class);
    }

}
