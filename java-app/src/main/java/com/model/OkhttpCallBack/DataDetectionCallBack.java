/*
 * Reads the response body as text and maps it onto DataDetectionInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.DataDetectionInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class DataDetectionCallBack extends Callback<DataDetectionInfo> {

    @Override
    public DataDetectionInfo parseNetworkResponse(Response response, int id) throws IOException {

        // An IOException from reading the body reaches the caller unchanged.
        String result= response.body().string();
        return  new Gson().fromJson(result,DataDetectionInfo.class);

    }

}
