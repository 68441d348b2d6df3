package com.model.OkhttpCallBack;

import android.util.Log;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.SongListInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SongListInfoCallBack extends Callback<SongListInfo> {


    @Override
    public SongListInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // Logs the full raw response at error level on every call, even when parsing succeeds.
        Log.e("SongListBeanInfo", "response:" + result);
        return new Gson().fromJson(result, SongListInfo.class);

    }
}
