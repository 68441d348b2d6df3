package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.DevicePayTypeInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class DevicePayTypeCallBack extends Callback<DevicePayTypeInfo> {
    @Override
    public DevicePayTypeInfo parseNetworkResponse(f0_2 response, int id) throws Exception {
        String result = response.a().y();
        // Unknown JSON fields are ignored by Gson. Malformed JSON throws out of this method.
        return new Gson().fromJson(result, DevicePayTypeInfo.class);
    }

}
