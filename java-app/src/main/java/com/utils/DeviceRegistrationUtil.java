/*
 * Registers the device with the server and copies the configuration it returns into app-wide
 * static state. DeviceRegistration posts the uid, a fallback old uid, the channel code and build
 * fields, with a bearer token and a channel signature. On a "200" status it records success and
 * applies the video format, the roll and streaming flags, the player choice, storage counters and
 * update info to AppConfig, LoginControl, BaseConfig and MainActivity. After any response,
 * including a non-200 one, it refreshes device info, reloads the selected-song list and can post a
 * login event. hasRegisterSuccess is static state shared with getRegisterStatus.
 */
package com.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.Call;

import com.control.Contants;
import com.control.LoginControl;
import com.control.SongControl;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.utils.KtvLg;
import com.google.gson.Gson;
import com.model.OkhttpCallBack.DeviceRegCallBack;
import com.model.OkhttpInfo.DeviceRegInfo;
import com.jaldavio.EventBus.EventLoginOut;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.parentcalendar.config.AppConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备注册信息
 */
public class DeviceRegistrationUtil {
    private static String TAG = "DeviceRegistrationUtil";

    //请求设备注册信息状态
    private static boolean hasRegisterSuccess = false;

    /**
     *
     * @param Is_need_Prompt 注册请求返回后是否需要提示登录状态确认
     */
    public static void DeviceRegistration(final Context context, final boolean Is_need_Prompt){
        // The same timestamp goes into the timestamp parameter and into signature(timestamp,
        // channel), and that signature also takes in the current uid.
        final long timestamp = System.currentTimeMillis();
        KtvLg.e(TAG, "" + LoginControl.getInstance().getUidDate());
        KtvLg.e(TAG, "" + timestamp);
        KtvLg.e(TAG, "" + MyUtil.getChannel());
        KtvLg.e(TAG, Build.BOARD);
        KtvLg.e(TAG, Build.CPU_ABI);
        KtvLg.e(TAG, Build.MANUFACTURER);
        KtvLg.e(TAG, Build.MODEL);
        KtvLg.e(TAG, Build.MANUFACTURER);
        KtvLg.e(TAG, InterfaceStitchingutil.signature(timestamp, MyUtil.getChannel()));
        KtvLg.e(TAG, Contants.URL_DEVICE_REGISTERED);
        // Most values are joined onto an empty string, so a null becomes the text "null" instead
        // of throwing.
        OkHttpUtils.post().url(Contants.URL_DEVICE_REGISTERED)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("uid", "" + LoginControl.getInstance().getUidDate())
                .addParams("oldUid", "" + getOldUid())
                .addParams("timestamp", "" + timestamp)
                .addParams("code", "" + MyUtil.getChannel())
                .addParams("deviceinfo", "" + Build.BOARD)
                .addParams("customerworker", "" + Build.BRAND)
                .addParams("cpudirect", "" + Build.CPU_ABI)
                .addParams("hardware", "" + Build.MANUFACTURER)
                .addParams("devicesstyle", "" + Build.MODEL)
                .addParams("madefirm", "" + Build.MANUFACTURER)
                .addParams("signature", "" + InterfaceStitchingutil.signature(timestamp, MyUtil.getChannel()))
                .addParams("version_new",OtherUtil.getversionName1())
                .build().execute(new DeviceRegCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                KtvLg.e(TAG,"error"+e.getMessage());
                // A network or parse failure clears the flag. None of the refresh calls in
                // onResponse run on this path.
                hasRegisterSuccess = false;
            }

            @Override
            public void onResponse(DeviceRegInfo response, int i) {
                KtvLg.e(TAG,"onResponse "+new Gson().toJson(response));
                // status_code is compared as a string. Any other value skips every configuration
                // update but still reaches the refresh calls at the end.
                if (response.getStatus_code().equals("200")) {
                    hasRegisterSuccess = true;
                    if(response.getData().getDefaultType()!=null){
                        AppConfig.VIDEOFORMAT = response.getData().getDefaultType();
                        // Server type "0" defers to the locally saved VIDEOTYPE int, default 0, so
                        // a stored 2 gives LOCALFORMAT "2". Any other type is used directly, and
                        // VIDEOTYPE is overwritten with 1.
                        if(AppConfig.VIDEOFORMAT.equals("0")){
                            AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                        }else{
                            AppConfig.LOCALFORMAT = AppConfig.VIDEOFORMAT;
                            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                        }
                    }
                    // These flags are only ever set to true here, so a 0 from the server leaves an
                    // earlier true in place.
                    if (response.getData().getIsroll()==1){
                        LoginControl.getInstance().setIs_Need_roll(true);
                    }
                    // With player setup enabled, a non-empty USER_PLAYER_SETUP preference wins
                    // over the server's player. Otherwise the server value is applied, and it is
                    // saved under PLATFORMAT only when it is non-empty.
                    if (BaseConfig.is_setting_player == 1) {
                        String userplatformat = PreferencesManager.getInstance().getString("USER_PLAYER_SETUP", "");
                        if (TextUtils.isEmpty(userplatformat)) {
                            if (response.getData().getPlayer().equals("")) {
                                LoginControl.getInstance().setdevice(response.getData().getPlayer());
                            } else {
                                PreferencesManager.getInstance().putString(BaseConfig.PLATFORMAT, response.getData().getPlayer());
                                LoginControl.getInstance().setdevice(response.getData().getPlayer());
                            }
                        }else {
                            LoginControl.getInstance().setdevice(userplatformat);
                        }
                    }else {
                        if (response.getData().getPlayer().equals("")) {
                            LoginControl.getInstance().setdevice(response.getData().getPlayer());
                        } else {
                            PreferencesManager.getInstance().putString(BaseConfig.PLATFORMAT, response.getData().getPlayer());
                            LoginControl.getInstance().setdevice(response.getData().getPlayer());
                        }
                    }
                    // Same one-way rule as isroll: an isstream of 1 turns streaming on, and
                    // nothing here turns it off.
                    if(response.getData().getIsstream()==1){
                        LoginControl.getInstance().SetIs_Streaming_Media(true);
                    }
                    BaseConfig.remain = response.getData().getRemain();
                    BaseConfig.total = response.getData().getTotal();
                    BaseConfig.used = response.getData().getUsed();
                    // The update fields are overwritten only when iscover is 1; otherwise earlier
                    // values stay.
                    if (response.getData().getIscover() == 1) {
                        MainActivity.fileurl = response.getData().getFileurl();
                        MainActivity.Version = response.getData().getVersion();
                        MainActivity.releaseDate = response.getData().getReleaseDate();
                    }
                }
                // 更新设备信息
                DevicesUtil.postdevinfogetView();
                // 刷新已点歌曲列表
                SongControl.getInstance().requestSelectedSongList(0L, null);
              // 登录弹框提示
                if(Is_need_Prompt)
                EventBus.getDefault().post(new EventLoginOut());
            }
        });
       }

    /**
     * 获取oldUid
     */
    private static String getOldUid(){
        // Tries three sources in order: the stored old device id, then getUUID, then Getuidaddmac.
        // A null or empty result moves on to the next one. If all three fail the result is an
        // empty string, so this method never returns null.
        String Uid = DeviceUuidFactory.getOldDeviceId();
        if(TextUtils.isEmpty(Uid)){
            Uid=UidCreatUtil.getUUID();
            if(TextUtils.isEmpty(Uid)){
                Uid=UidCreatUtil.Getuidaddmac();
                if(TextUtils.isEmpty(Uid))
                    Uid = "";
            }
        }
        KtvLg.e(TAG,"getOldUid "+Uid);
        return Uid;
    }

    public static boolean getRegisterStatus() {
        // Reflects only the most recent completed request. It is false before any response, and a
        // failure after an earlier success resets it.
        return hasRegisterSuccess;
    }
}
