/*
 * Deserializes the JSON response body into PostAddInfo from the com.alvilor.bean package.
 */
package com.model.OkhttpCallBack;

import okhttp3.Response;

import com.google.gson.Gson;
import com.alvilor.bean.PostAddInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public abstract class PostAddCallBack extends Callback<PostAddInfo>{
    @Override
    public PostAddInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is consumed, so no later handler can read it.
        String result = response.body().string();
        return  new Gson().fromJson(result, PostAddInfo.class);
    }

}
