/*
 * Reads the OkHttp response body as text and parses it with Gson into a SpecialInfo for subclass
 * handlers.
 */
package com.model.OkhttpCallBack;

import com.google.gson.Gson;
import com.model.OkhttpInfo.SpecialInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SpecialCallBack extends Callback<SpecialInfo> {
    @Override
    public SpecialInfo parseNetworkResponse(Response response, int id) throws IOException {
        // string() consumes the body, so it can be read only once.
        String jsonString = response.body().string();
        return new Gson().fromJson(jsonString, SpecialInfo.class);
    }

}
