/*
 * Parses the JSON response body into QRCoreInfo using a new Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.QRCoreInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class QRCoreCallBack extends Callback<QRCoreInfo> {
    @Override
    public QRCoreInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Reading buffers the whole body as one string, consuming it.
        String result = response.body().string();
        return new Gson().fromJson(result, QRCoreInfo.class);
    }

}
