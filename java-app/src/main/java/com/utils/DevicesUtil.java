/*
 * Sends a GET with the bearer token carrying build fields, app version strings, uid, screen size,
 * density, memory and storage sizes, system version, channel code and Wi-Fi MAC. On a "200"
 * response it fills in the player only when LoginControl has no device yet. Because of that, it
 * does not override a player already set, for example by device registration, which calls this
 * method after applying its own player. Errors are ignored.
 */
package com.utils;

import android.os.Build;
import android.text.TextUtils;

import okhttp3.Call;

import com.control.Contants;
import com.control.LoginControl;
import com.model.OkhttpCallBack.GetDevicesInfoCallBack;
import com.model.OkhttpInfo.GetDevicesInfo;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

/**
 * 更新设备信息
 */
public class DevicesUtil {
    public static void postdevinfogetView() {
        long timestamp = System.currentTimeMillis();
        GetBuilder builder = OkHttpUtils.get().url(Contants.URL_GET_DEVICES).addHeader("Authorization", "Bearer " + BaseConfig.TOKEN);
        builder.addParams("deviceinfo", Build.BOARD);
        builder.addParams("customerworker", Build.BRAND);
        builder.addParams("cpudirect", Build.CPU_ABI);
        builder.addParams("hardware", Build.MANUFACTURER);
        builder.addParams("devicesstyle", Build.MODEL);
        builder.addParams("madefirm", Build.MANUFACTURER);
        builder.addParams("timestamp", "" + timestamp);
        builder.addParams("appversion", OtherUtil.getversionName());
        builder.addParams("version_new",OtherUtil.getversionName1());
        // The signature covers only the timestamp and the six build fields. The uid, screen,
        // memory, storage, channel and MAC values that follow are sent unsigned.
        builder.addParams("signature", InterfaceStitchingutil.signature(timestamp,
                Build.BOARD, Build.BRAND, Build.CPU_ABI, Build.MANUFACTURER,
                Build.MODEL, Build.MANUFACTURER));
        builder.addParams("uid", LoginControl.getInstance().getUidDate());
        // The resolution is sent as width*height, for example 1920*1080.
        builder.addParams("fenbianlv", OtherUtil.getwidth() + "*" + OtherUtil.getheight());
        builder.addParams("dpi", "" + OtherUtil.getmDensity());
        builder.addParams("runmemory", "" + FileControl.getTotalMemory());
        builder.addParams("systemversion", OtherUtil.getSystemVersion());
        builder.addParams("sdcard", "" + FileControl.getSDAvailableSize());
        builder.addParams("tvmemory", "" + FileControl.getRomAvailableSize());
        // 渠道号
        builder.addParams("code", MyUtil.getChannel());
        builder.addParams("mac", "" + OtherUtil.GetWifimac());
        builder.build().execute(new GetDevicesInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(GetDevicesInfo response, int id) {
                if (response.getStatus_code().equals("200")) {
                    // getdevice must not return null here. An empty string means no player has
                    // been set yet.
                    if (LoginControl.getInstance().getdevice().equals("")) {
                        // Same precedence as in registration. With player setup enabled, a saved
                        // USER_PLAYER_SETUP wins and nothing is persisted. Otherwise the server
                        // value is stored under PLATFORMAT and applied, even when it is empty.
                        if (BaseConfig.is_setting_player == 1) {
                            String userplatformat = PreferencesManager.getInstance().getString("USER_PLAYER_SETUP", "");
                            if (TextUtils.isEmpty(userplatformat)) {
                                PreferencesManager.getInstance().putString(BaseConfig.PLATFORMAT, response.getData());
                                LoginControl.getInstance().setdevice(response.getData());
                            } else {
                                LoginControl.getInstance().setdevice(userplatformat);
                            }
                        }else {
                            PreferencesManager.getInstance().putString(BaseConfig.PLATFORMAT, response.getData());
                            LoginControl.getInstance().setdevice(response.getData());
                        }
                    }
                }
            }
        });
    }
}
