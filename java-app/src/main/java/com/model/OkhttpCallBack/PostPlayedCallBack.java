/*
 * Maps the response body onto PostPlayedInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PostPlayedInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PostPlayedCallBack extends Callback<PostPlayedInfo> {
    @Override
    public PostPlayedInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Malformed JSON throws from Gson; an empty body returns null.
        String result = response.body().string();
        return  new Gson().fromJson(result, PostPlayedInfo.class);
    }

}
