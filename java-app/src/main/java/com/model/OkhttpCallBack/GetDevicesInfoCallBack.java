/*
 * Reads the response body and deserializes it into GetDevicesInfo through Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.GetDevicesInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class GetDevicesInfoCallBack extends Callback<GetDevicesInfo> {
    @Override
    public GetDevicesInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Fields missing from the JSON stay at their Java defaults in the result.
        String result = response.body().string();
        return  new Gson().fromJson(result,GetDevicesInfo.class);
    }

}
