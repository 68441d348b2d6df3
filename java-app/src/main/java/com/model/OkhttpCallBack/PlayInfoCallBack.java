/*
 * Parses the response body into PlayInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PlayInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PlayInfoCallBack extends Callback<PlayInfo> {
    @Override
    public PlayInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Reads the body once as text; read failures surface as IOException.
        String result =response.body().string();
            return new Gson().fromJson(result,PlayInfo.class);
    }



}
