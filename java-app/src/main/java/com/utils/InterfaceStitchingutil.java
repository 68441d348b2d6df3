/*
 * Builds request signatures as MD5 digests of a fixed prefix string followed by name=value pairs
 * joined with "&". Each overload signs a different parameter set. A caller must send exactly the
 * values it passes here, including the same timestamp, for the digest to match them. Several
 * overloads read the current uid from LoginControl themselves instead of taking it as an argument.
 */
package com.utils;

import com.control.LoginControl;
import com.synerel.sdk.download.utils.MD5;

/**
 * 签名
 */
public class InterfaceStitchingutil {
    /**
     * 签名统一值
     */
    public static String signature() {
        long timestamp = System.currentTimeMillis();
        // Returns a complete query string rather than a bare digest. For example, timestamp 1000
        // and uid u1 give "?timestamp=1000&uid=u1&signature=" followed by the MD5 of the prefix
        // plus "timestamp=1000&uid=u1".
        String url = "?timestamp=" + timestamp + "&uid=" + LoginControl.getInstance().getUidDate()
                + "&signature="
                + MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "timestamp=" + timestamp + "&uid=" + LoginControl.getInstance().getUidDate());
        return url;
    }
    public static String signature2(long timestamp,String code) {
        // Same code-then-timestamp layout as signature(long, String), but without the uid pair.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "code=" + code + "&timestamp=" + timestamp);
    }
    public static String signature3(long timestamp,String code) {
        // Puts the timestamp before the code, so for the same inputs its digest differs from
        // signature2.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "&timestamp=" + timestamp + "code=" + code);
    }
    public static String signature_play(String songcode,long timestamp) {
        // This overload and every one after it list their keys in alphabetical order, for example
        // songscode and then timestamp.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "songscode=" + songcode + "&timestamp=" + timestamp);
    }
    public static String signature(String uid,long timestamp) {
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "timestamp=" + timestamp + "&uid=" + uid);
    }
    public static String signature(String songcode,String uid,long timestamp) {
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "songcode=" + songcode + "&timestamp=" + timestamp + "&uid=" + uid);
    }
    public static String signature(long timestamp,String code) {
        // The uid comes from LoginControl at call time, so a uid change between building the
        // request and signing it would give a mismatched pair.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "code=" + code + "&timestamp=" + timestamp + "&uid="
                + LoginControl.getInstance().getUidDate());
    }
    public static String signature(long timestamp,String deviceinfo,String customerworker,String cpudirect,String hardware,String devicesstyle,String madefirm) {
        // Unlike the two longer device overloads, this one leaves out the uid.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "cpudirect=" + cpudirect + "&customerworker=" + customerworker + "&deviceinfo=" + deviceinfo
                + "&devicesstyle=" + devicesstyle + "&hardware=" + hardware + "&madefirm=" + madefirm + "&timestamp=" + timestamp);
    }
    public static String signature(long timestamp,String deviceinfo,String customerworker,String cpudirect,String hardware,String devicesstyle,String madefirm,String occurevent) {
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "cpudirect=" + cpudirect + "&customerworker=" + customerworker + "&deviceinfo=" + deviceinfo
                + "&devicesstyle=" + devicesstyle + "&hardware=" + hardware + "&madefirm=" + madefirm + "&occurevent=" + occurevent + "&timestamp=" + timestamp
                + "&uid=" + LoginControl.getInstance().getUidDate());
    }

    public static String signature(long timestamp,String deviceinfo,String customerworker,String cpudirect,String hardware,String devicesstyle,String madefirm,String occurevent,String quectionchoice) {
        // The key is spelled quectionchoice, matching the form field that DateCollectionUtil
        // sends.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER" + "cpudirect=" + cpudirect + "&customerworker=" + customerworker + "&deviceinfo=" + deviceinfo
                + "&devicesstyle=" + devicesstyle + "&hardware=" + hardware + "&madefirm=" + madefirm + "&occurevent=" + occurevent + "&quectionchoice=" + quectionchoice + "&timestamp=" + timestamp
                + "&uid=" + LoginControl.getInstance().getUidDate());
    }

    /**
     * 签名判断，用户验证是否是合理请求
     */
    public static String signature(String topicsCode, String uid, String versionNew, String umengchannel, long timestamp) {
        // Argument order is not signing order: versionNew is the third argument but the last pair
        // in the string.
        return MD5.md5String("SIGN_SECRET_PLACEHOLDER"
        		+ "timestamp=" + timestamp +"&topics_code=" + topicsCode
        		+ "&uid=" + uid +"&umengchannel=" + umengchannel +"&version_new=" + versionNew);
    }
}
