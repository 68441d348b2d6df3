package com.model.OkhttpCallBack;

import b8.f0_2;

import com.google.gson.Gson;
import com.model.OkhttpInfo.DeviceRegInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class DeviceRegCallBack extends Callback<DeviceRegInfo> {
    @Override
    public DeviceRegInfo parseNetworkResponse(f0_2 response, int id) throws IOException {
        String  result = response.a().y();
        // Gson parse errors are unchecked, so they escape even though only IOException is
        // declared.
        return  new Gson().fromJson(result,DeviceRegInfo.class);
    }

}
