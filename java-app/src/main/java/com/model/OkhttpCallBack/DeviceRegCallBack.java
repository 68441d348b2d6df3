/*
 * Maps the JSON response body onto DeviceRegInfo with Gson; the subclass stays abstract for its
 * handlers.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.DeviceRegInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class DeviceRegCallBack extends Callback<DeviceRegInfo> {
    @Override
    public DeviceRegInfo parseNetworkResponse(Response response, int id) throws IOException {
        // Reading buffers the whole body and consumes it.
        String  result = response.body().string();
        return  new Gson().fromJson(result,DeviceRegInfo.class);
    }

}
