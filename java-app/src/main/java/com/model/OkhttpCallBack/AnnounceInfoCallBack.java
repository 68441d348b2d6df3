/*
 * Parses the response body into AnnounceInfo after logging the raw text at info level.
 */
package com.model.OkhttpCallBack;

import android.util.Log;

import okhttp3.Response;

import com.google.gson.Gson;
import com.model.OkhttpInfo.AnnounceInfo;
import com.zhy.http.okhttp.callback.Callback;

public abstract class AnnounceInfoCallBack extends Callback<AnnounceInfo> {
    @Override
    public AnnounceInfo parseNetworkResponse(Response response, int id) throws Exception {
        String result = response.body().string();
        Log.i("AnnounceInfo","response "+result);
        // Malformed JSON makes Gson throw, and the exception passes on to the caller.
        return new Gson().fromJson(result, AnnounceInfo.class);
    }
}
