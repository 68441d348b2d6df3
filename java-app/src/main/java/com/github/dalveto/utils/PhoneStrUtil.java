/*
 * For two specific channel values, masks four characters in the middle of a phone string with
 * asterisks. Other channels pass the string unchanged.
 */
package com.github.dalveto.utils;

import android.text.TextUtils;

import com.utils.MyUtil;

public class PhoneStrUtil {
    public static String getNumberString(String phone){
        String ret = phone;
        if(!TextUtils.isEmpty(phone) && (MyUtil.getChannel().equals("hisense_new") || MyUtil.getChannel().equals("2626101001")) && phone.length()>4 ){
            // For 11 characters, sub = (11 - 4) / 2 = 3, so "12345678901" becomes "123****8901".
            int sub = (phone.length() - 4) / 2;
            ret = phone.substring(0, sub) + "****" + phone.substring(sub+4);
        }
        // Concatenating with "" turns a null phone into the text "null".
        return "" + ret;
    }
}
