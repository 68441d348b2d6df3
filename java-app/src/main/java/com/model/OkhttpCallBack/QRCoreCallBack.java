package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.QRCoreInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class QRCoreCallBack extends Callback<QRCoreInfo> {
    @Override
    public QRCoreInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String result = response.a().y();
        // Gson syntax errors are unchecked and leave this method. Empty text gives null.
        return new Gson().fromJson(result, QRCoreInfo.class);
    }

}
