/*
 * Parses the response body into SongListInfo after writing the raw text to the error log.
 */
package com.model.OkhttpCallBack;

import android.util.Log;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.SongListInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class SongListInfoCallBack extends Callback<SongListInfo> {


    @Override
    public SongListInfo parseNetworkResponse(Response response, int id) throws IOException {
        String result = response.body().string();
        // The full body is logged at error level on every call, before parsing.
        Log.e("SongListBeanInfo", "response:" + result);
        return new Gson().fromJson(result, SongListInfo.class);

    }
}
