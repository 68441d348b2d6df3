/*
 * Requests the user's package information through CommonInterface.GETPACKAGES, but only once a
 * token exists. Both overloads send a key/value array of app version, page 1, resolved channel and
 * version_new, and hand the reply to the caller's APICallback.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.httpInterface.CommonInterface;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.zensaTra.model.SongInfo;

/***
 * Obtaining user information tool classes
 */
public class UserInfoUtil {
    public static void UserInfo(long userId, APICallback apiCallback,boolean isParameterPassing,Context context,SongInfo songInfo,boolean loginPush) {
        // With a null or empty token, nothing is requested and the callback is never invoked.
        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
            KtvLg.i("BaseConfig.TOKEN == null");
            return;
        }
        if (loginPush){
            // The array alternates keys and values: appversion, page = "1", code = channel,
            // version_new. Here isParameterPassing is forwarded as given, whichever way loginPush
            // is set.
            CommonInterface.GETPACKAGES(new String[]{"appversion", OtherUtil.getversionName(), "page", "1", "code", MyUtil.getChannel(),"version_new",OtherUtil.getversionName1()}, apiCallback, userId,isParameterPassing);
        }else {
            CommonInterface.GETPACKAGES(new String[]{"appversion", OtherUtil.getversionName(), "page", "1", "code", MyUtil.getChannel(),"version_new",OtherUtil.getversionName1()}, apiCallback, userId,isParameterPassing);
        }
    }
    public static void UserInfo(long userId, APICallback apiCallback,boolean isParameterPassing,Context context,SongInfo songInfo) {
        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
            KtvLg.i("BaseConfig.TOKEN == null");
            return;
        }
        if(isParameterPassing){
            // In this overload, both branches pass false as the last GETPACKAGES argument.
            CommonInterface.GETPACKAGES(new String[]{"appversion", OtherUtil.getversionName(), "page", "1", "code", MyUtil.getChannel(),"version_new",OtherUtil.getversionName1()},
                    apiCallback, userId, false);
        }else {
            CommonInterface.GETPACKAGES(new String[]{"appversion", OtherUtil.getversionName(), "page", "1", "code", MyUtil.getChannel(),"version_new",OtherUtil.getversionName1()},
                    apiCallback, userId, false);
        }
    }
}
