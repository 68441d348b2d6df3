/*
 * Converts a JSON response body into DevicePayTypeInfo, using a fresh Gson on each call.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.DevicePayTypeInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class DevicePayTypeCallBack extends Callback<DevicePayTypeInfo> {
    @Override
    public DevicePayTypeInfo parseNetworkResponse(Response response, int id) throws Exception {
        // The body is consumed here, so later handlers cannot read it again.
        String result = response.body().string();
        return new Gson().fromJson(result, DevicePayTypeInfo.class);
    }

}
