/*
 * Reports free-song usage to the server for non-VIP users only. It posts the user id, a
 * millisecond timestamp and a signature computed by InterfaceStitchingutil from that id and
 * timestamp. The reply and any error are only logged.
 */
package com.utils;

import okhttp3.Call;

import com.control.Contants;
import com.control.LoginControl;
import com.github.dalveto.utils.KtvLg;
import com.pc.chbase.BaseConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class UpdateSingforfreeUtil {
    public static void UpdateSingforfree() {
        // For isvip values other than 0, no request is sent.
        if (BaseConfig.isvip == 0){
            // The same time value goes into both the timestamp parameter and the signature, so the
            // two agree within one request.
            long time = System.currentTimeMillis();
            OkHttpUtils.post().url(Contants.URL_UPDATE_FREE_SONG)
                    .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                    .addParams("uid", LoginControl.getInstance().getUidDate())
                    .addParams("timestamp",""+time)
                    .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(),time))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KtvLg.e("errro", "" + e.toString());

                }

                @Override
                public void onResponse(String response, int id) {
                    KtvLg.e("remain", "" + response);
                }
            });
        }
    }
}
