/*
 * Parses the response body as JSON into ExitInfo.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.ExitInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ExitInfoCallBack extends Callback<ExitInfo>  {
    @Override
    public ExitInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Gson throws on malformed JSON and returns null for an empty body.
        String result =response.body().string();
        return  new Gson().fromJson(result,ExitInfo.class);
    }

}
