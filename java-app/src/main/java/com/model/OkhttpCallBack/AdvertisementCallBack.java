/*
 * Parses the whole response body as JSON into AdvertisementInfo with a new Gson instance.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.AdvertisementInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class AdvertisementCallBack extends Callback<AdvertisementInfo> {
    @Override
    public AdvertisementInfo parseNetworkResponse(Response response, int id) throws Exception {
        // string() consumes the body, so it can be read only once.
        String result = response.body().string();
        return new Gson().fromJson(result, AdvertisementInfo.class);
    }

}
