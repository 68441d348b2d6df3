/*
 * Refreshes the login token with the server and updates login state from the reply. UpdateToken
 * posts the current bearer token with the resolved channel and app version. A status code of
 * "10000" logs the user out. "200" re-runs the login request and, when user info exists, stores
 * the returned data as the new token. Other codes and network errors are only logged.
 */
package com.utils;

import okhttp3.Call;

import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.KtvLg;
import com.model.OkhttpCallBack.BaseCallBack;
import com.model.OkhttpInfo.BaseInfo;
import com.pc.chbase.BaseConfig;
import com.zhy.http.okhttp.OkHttpUtils;

public class TokenUtils {
    public static void UpdateToken() {
        String channel = MyUtil.getChannel();
        OkHttpUtils.post().url(Contants.URL_UPDATE_TOKEN)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("umengchannel", ""+channel)
                .addParams("request_category","request_category")
                .addParams("version_new", OtherUtil.getversionName1())
                .build().execute(new BaseCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KtvLg.e("onError", "" + e.getMessage());
            }

            @Override
            public void onResponse(BaseInfo baseInfo, int id) {
                KtvLg.e("onResponse", baseInfo.getMsg());
                // Status codes are compared as strings, so a numeric 10000 only matches in its
                // string form.
                if (baseInfo.getStatus_code().equals("10000")) {
                    LoginControl.getInstance().loginOut();
                }else {
                    if(baseInfo.getStatus_code().equals("200")){
                        LoginControl.getInstance().requestLoginIn();
                        // The new token is stored only when user info is already present. If data
                        // is not a String, the cast fails, the exception is swallowed, and the old
                        // token remains.
                        if(UserControl.getInstance().getUserInfo()!=null){
                            try {
                                LoginControl.getInstance().setToken((String) baseInfo.getData());
                            } catch (Exception e) {
                            }
                        }

                    }
                }
            }
        });
    }

}
