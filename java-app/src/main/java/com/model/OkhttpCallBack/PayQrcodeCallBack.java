/*
 * Reads the JSON response body and maps it onto PayQrcodeInfo.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.PayQrcodeInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PayQrcodeCallBack extends Callback<PayQrcodeInfo> {
    @Override
    public PayQrcodeInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is consumed here, and Gson errors reach the caller.
        String  result =response.body().string();
        return  new Gson().fromJson(result, PayQrcodeInfo.class);
    }

}
