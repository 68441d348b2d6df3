/*
 * Returns true only when the default locale's country is "TW" and the resolved channel is one of
 * four fixed names. Any other country returns false without resolving the channel.
 */
package com.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 判断地区为台湾并且渠道为台湾相关渠道
 */
public class languageUtil {

    public static boolean Is_Taiwan(Context context) {
            boolean country = Locale.getDefault().getCountry().equals("TW");
            if (country) {
                String channel = MyUtil.getChannel();
                // Channel names are matched case-sensitively.
                if (channel.equals("taiwan")||channel.equals("Goldenmelody")||channel.equals("czsj")||channel.equals("estar")){
                return true;}else {
                    return false;
                }
            }else {
                return false;
            }
        }

}
