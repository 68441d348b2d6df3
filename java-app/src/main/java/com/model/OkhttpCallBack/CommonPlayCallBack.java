package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class CommonPlayCallBack extends Callback<CommonPlayInfo> {

    @Override
    public CommonPlayInfo parseNetworkResponse(f0_2 response, int id) throws IOException {

        String result = response.a().y();
        // A new Gson is built per response. Fields missing from the JSON are left unset rather
        // than failing the parse.
        return  new Gson().fromJson(result,CommonPlayInfo.class);
    }

}
