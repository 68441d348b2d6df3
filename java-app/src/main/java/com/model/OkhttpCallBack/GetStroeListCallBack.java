/*
 * Deserializes the JSON response body into StoreListInfo with Gson.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.StoreListInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class GetStroeListCallBack extends Callback<StoreListInfo> {
    @Override
    public StoreListInfo parseNetworkResponse(Response response, int id) throws Exception {
        // Any failure to read or parse is thrown to the caller.
        String result = response.body().string();
        return new Gson().fromJson(result, StoreListInfo.class);
    }

}
