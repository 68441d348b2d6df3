/*
 * Turns the response body into GetTokenInfo through Gson, for callers that supply their own
 * handlers.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.GetTokenInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class GetTokenCallBack extends Callback<GetTokenInfo> {
    @Override
    public GetTokenInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body string can be taken only once per response.
        String result =response.body().string();
        return new Gson().fromJson(result,GetTokenInfo.class);

    }
}
