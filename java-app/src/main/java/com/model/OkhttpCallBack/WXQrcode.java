/*
 * Reads the OkHttp response body as text and parses it with Gson into a WXCoreInfo for subclass
 * handlers.
 */
package com.model.OkhttpCallBack;

import com.google.gson.Gson;
import com.model.OkhttpInfo.WXCoreInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class WXQrcode extends Callback<WXCoreInfo> {
    @Override
    public WXCoreInfo parseNetworkResponse(Response response, int id) throws IOException {
        // string() consumes the body, so it can be read only once.
        String jsonString = response.body().string();
        return new Gson().fromJson(jsonString, WXCoreInfo.class);
    }

}
