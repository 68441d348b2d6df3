/*
 * Parses the response body into ISXCSHOWInfo with a new Gson instance.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.ISXCSHOWInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class ISXCSHOWBack extends Callback<ISXCSHOWInfo> {
    @Override
    public ISXCSHOWInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The whole body is buffered as text before Gson sees it.
        String result = response.body().string();
        return new Gson().fromJson(result, ISXCSHOWInfo.class);
    }

}
