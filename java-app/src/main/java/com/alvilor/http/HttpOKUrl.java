/*
 * Holds the backend endpoint paths and host URLs, chooses hosts from the release flag, the channel
 * and the partner-host switches, and computes the request signature. The host fields are fixed
 * during class initialization: a JVM system property is read first, and getBaseUrl, getWSUrl or
 * getIMGUrl supplies the fallback. Endpoint constants are paths relative to BASE_URL, and the
 * three capitalised methods return a TV or a mobile path depending on isTvChannel. signature
 * hashes the sorted request pairs behind a fixed prefix; CommonInterface calls it for most of its
 * signed requests.
 */
package com.alvilor.http;

import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.KeysValue;
import com.pc.chbase.utils.AndroidUtils;
import com.utils.MyUtil;
import com.synerel.sdk.download.utils.MD5;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpOKUrl {
    /**
     * These are compile-time constant true values, so any code that branches on them is settled
     * when it is compiled.
     */
    public static final boolean isOpenDownLoad = true;
    public static final boolean isOpenLoopDownLoad = true;
    /**
     * 华数分支标记
     */
    public static boolean wlds_verification = false;
    public static String wlds_appid = "YOUR_WLDS_APP_ID";
    public static int wlds_newtvsdkint = -1;
    /**
     * Every host getter switches to the partner host only when this flag and wlds_verification are
     * both true. The host fields are computed once at class initialization, so changing either
     * flag afterwards does not move BASE_URL, URL_WS_HOST or IMG_URL.
     */
    private static boolean isOpenWldsUrl = false; // 是否请求华数域名标记
    public static boolean isOpenWldsLogo = true; // 是否请求Wlds的Logo开关
    public static boolean cibn_verification = false;
    public static boolean bof4;
    public static final String KAIMAI_LOGO_FILE_NAME_zh = "kaimai_logo1.png"; // 中文
    public static final String KAIMAI_LOGO_FILE_NAME_zhrTw = "km_play_kaimai_logo2.png"; // 繁体
    public static final String KAIMAI_LOGO_FILE_NAME_en = "play_kaimai_logo.png"; // 英文

    /**
     * Release builds use https for two specific channel values and http for all others. The
     * partner override then replaces that choice, with https for only one of those two channels.
     * Non-release returns the test host whatever the channel or the partner flags.
     */
    private static String getBaseUrl(boolean isRelease) {
        String baseTrue = "";
        if (isRelease) {
            if (MyUtil.getChannel().equals("hisense_new") || MyUtil.getChannel().equals("2626101001")) {
                baseTrue = "https://api.karaoke.example";
            } else {
                baseTrue = "http://api.karaoke.example";
            }
            if (wlds_verification && isOpenWldsUrl) {
                if (MyUtil.getChannel().equals("2626101001")) {
                    baseTrue = "https://api.partner-tv.example";
                } else {
                    baseTrue = "http://api.partner-tv.example";
                }
            }
        } else {
            baseTrue  = "http://dev.karaoke-test.example";
        }
        return baseTrue;
    }

    /**
     * Unlike the HTTP hosts, the socket host does not depend on the channel. Both branches append
     * /connection.ws to the host they choose.
     */
    private static String getWSUrl(boolean isRelease) {
        String wsBaseUrlTrue = "";
        String wsBaseUrlTest = "";
        if (isRelease) {
            wsBaseUrlTrue = "ws://api.karaoke.example";
            if (wlds_verification && isOpenWldsUrl) {
                wsBaseUrlTrue = "ws://api.partner-tv.example";
            }
            return wsBaseUrlTrue + "/connection.ws";
        } else {
            wsBaseUrlTest = "ws://ws-dev.karaoke-test.example";
            return wsBaseUrlTest + "/connection.ws";
        }
    }

    /**
     * Uses the same channel and partner rules as getBaseUrl, but with image hosts that end in a
     * slash. Non-release returns an empty string, so a relative path prefixed with it stays
     * unchanged.
     */
    private static String getIMGUrl(boolean isRelease) {
        String imgUrlTrue = "";
        if (isRelease) {
            if (MyUtil.getChannel().equals("hisense_new") || MyUtil.getChannel().equals("2626101001")) {
                imgUrlTrue = "https://img.karaoke.example/";
            } else {
                imgUrlTrue = "http://img.media-cdn.example/";
            }
            if (wlds_verification && isOpenWldsUrl) {
                if (MyUtil.getChannel().equals("2626101001")) {
                    imgUrlTrue = "https://img.partner-tv.example/";
                } else {
                    imgUrlTrue = "http://img.partner-tv.example/";
                }
            }
            return imgUrlTrue;
        } else {
            return "";
        }
    }

    /**
     * Reads the CHANNEL_SDK meta-data through AndroidUtils. This is a different source from
     * MyUtil.getChannel, which every host and path choice in this class uses.
     */
    public static String getChannel() {
        return AndroidUtils.getAppLicationMetaData("CHANNEL_SDK");
    }

    /**
     * getProperty evaluates its default argument first, so getBaseUrl(true) runs even when
     * ktv.base.url is set, and the property wins when present. Only the release branch is
     * requested here, so the test host is reached only by setting the property.
     */
    public static final String BASE_URL = System.getProperty("ktv.base.url", getBaseUrl(true));
    public static final String URL_WS_HOST = System.getProperty("ktv.ws.url", getWSUrl(true));
    public static final String IMG_URL = System.getProperty("ktv.img.url", getIMGUrl(true));

    public static final String signature = "YOUR_SIGNATURE_KEY";

    /**
     * The constants from here on are paths relative to BASE_URL. CommonInterface passes the same
     * strings as literals.
     */
    public final static String SONGS = "songs";
    /* ============= 基础配置 =============*/
    //基础配置注册
    public static final String DEVICE_REG = "device_reg";
    //获取app列表配置信息
    public static final String APP_SYSTEM_CONFIG = "app_system_config";
    //视频密码配置列表
    public static final String VIDEO_PASSWORD_CONFIG = "video_password_config";
    public static final String USER_QRCODE = "user/qrcode"; // 获取扫码的二维码ID
    public static final String USER_MINIPROGRAM_QRCODE = "user/miniprogram_qrcode"; // 获取扫码的二维码ID
    /**
     * Returns the TV sign-out path when isTvChannel is true and the mobile path otherwise.
     * CommonInterface.USER_SIGNOUT sends a matching request_category with it.
     */
    public static String USER_SIGNOUT() {
        String url = "";
        if (isTvChannel()) {
            url = "user/signout";
        } else {
            url = "user/mobile_signout";
        }
        return url;
    }
    public static final String FILEUPLOAD = "fileUpload";
    public static final String USER_ME = "user/me";
    /**
     * 获取新版本
     */
    public static final String VERSION = "version";
    public static final String USER_LOGINTOKEN = "user/logintoken";
    //--------------------操作播放列表----------------
    public static final String PLAYSONGS = "playsongs";
    //获取播放列表
    public static final String ALREADYSONGS = "alreadysongs";
    public static final String PRIORALREADYSONGS = "prioralreadysongs";
    //删除已经点的歌曲
    public static final String DELETEALREADYSONGS = "deletealreadysongs";
    public static final String ADDALREADYSONGS = "addalreadysongs";
    //清空播放列表
    public static final String CLEARALREADYSONGS = "clearalreadysongs";
    //清空播放列表
    public static final String CLEARPLAYSONGS = "clearplaysongs";
    //获取点唱的歌的url
    public static final String PLAYSONGSURL = "playsongsurl";
    public static final String PLAY = "play";
    public static final String ADDPLAYSONGS = "addplaysongs";
    /* ============= 短信发送 ============= */
    public static final String SEND_MOBILE_SMS = "user/mobile_sms";
    /* ============= 用户登录/用户注册 ============= */
    //手机号登录
    public static String MOBILE_PASSWORD_LOGIN() {
        // Chooses between the TV login path and the mobile login-save path by isTvChannel.
        // CommonInterface.MOBILE_PASSWORD_LOGIN posts to whichever path this returns.
        String url = "";
        if (isTvChannel()) {
            url = "user/mobile_login";
        } else {
            url = "mobile/login_save";
        }
        return url;
    }

    //手机号验证码登录
    public static String MOBILE_SMS_LOGIN() {
        // Uses the same TV-or-mobile rule for the SMS code login path.
        String url = "";
        if (isTvChannel()) {
            url = "user/sms_login";
        } else {
            url = "mobile/sms_login_save";
        }
        return url;
    }

    //获取歌曲购买信息
    public final static String SONGS_ISSONGPAY = "songs/issongpay";
    /* ============= 应用商场信息 ============= */
    public static final String BOOSOOMALLS_GOODS_TINFO_DO = "boosoomalls/goods/tinfo.do";
    // 开机屏数据
    public static final String COMMON_CONFIG_STARTUP_SCREEN = "common/config/startup_screen";

    /**
     * 查询app首页的公告
     */
    public static final String ANNOUNCE = "announce";
    public static final String ADVERTISEMENT = "advertisement";
    public static final String DOWNLOAD_DOWNLOAD_URL = "download/download_url";
    public static final String SPECIALUID = "specialuid";
    public static final String GETPACKAGES = "get/packages";
    public static final String DEVICEPLAYTYPE = "devicePlaytype";
    public static final String URL_LOGIN_SAVE = "tv/login_save";
    public static final String URL_USER_CANCELLATION = "user/cancellation"; // 账号注销
    public static final String PHONE_COUNTRY = "users/phone_country";

    /** 华数分支 */
    public static final String WLDS_PAY = "wlds_pay";

    public static final String TOPICS_TOPICSSONG = "topics/topicssong";
    public static final String URL_EXCHANGE_IP = "tv/ip_exchange";

    public static final String PLAY_NMEL = "play_nmel";

    public static final String VEDIO_COLLECT = "vedio_collect";

    public static final String TOPICS_SINGTYPEIMG = "topics/singtypeimg";

    public static final String URL_JIMI_CREATE_ORDERS = "jimi_create_orders"; // 下单
    public static final String GENERATEORDERS = "generateorders"; // 下单
    public static final String SELNOLIX_GENERATEORDERS = "selnolix_generateorders"; // 下单

    public static final String ADDFAVORITES = "addfavorites";
    public static final String FAVORITES = "favorites";
    public static final String DELETEFAVORITES = "deletefavorites";
    public static final String CLEARFAVORITES = "clearfavorites";
    public static final String SHOPSLISTS = "shopslists";
    public static final String SINGERS = "singers";
    public static final String TOPICS_SEARCHGUESSLIKE = "topics/searchguesslike";
    public static final String ISXCSHOW = "isxcshow";
    public static final String PLAYCONFIGS_LIST = "playconfigs/list";

    // 单独的产品详情地址
    public static final String PRODUCT_DETAIL = System.getProperty("ktv.shop.url", "http://mall.karaoke.example") + "/boosoomalls/goods/tinfo.do";
    /**
     * True only when MyUtil.getChannel equals one fixed channel value, and every other channel
     * counts as mobile. A null channel throws here, because equals is called on it.
     */
    public static boolean isTvChannel () {
        boolean res = false;
        if (MyUtil.getChannel().equals("2626107001")) {
            res = true;
        } else {
            res = false;
        }
        return res;
    }
    /**
     * Parses the key=value request string with KeysValue.getMap and orders the entries with
     * KeysValue.sortMapByKey. It then builds the signature constant followed by key=value pairs
     * joined by &, and returns the MD5 of that text. If the keys come out as timestamp then uid,
     * with values 1000 and 7, the hashed text is the constant followed by timestamp=1000&uid=7.
     */
    public static String signature(String aPost) {
        StringBuilder data = new StringBuilder();
        data.append(signature);
        Map map = KeysValue.getMap(aPost);
        map = KeysValue.sortMapByKey(map);
        try {
            Set<String> entrySet = map.keySet();
            Iterator iter = entrySet.iterator();
            String key;
            String value;
            int i = 0;
            while (iter.hasNext()) {
                key = (String) iter.next();
                // URLEncoder encodes a space as +, so a value a b is hashed as a+b. A null value
                // throws here.
                value = URLEncoder.encode(map.get(key).toString(), "utf-8");
                if (i > 0) {
                    data.append("&");
                }
                data.append(String.format("%s=%s", key, value));
                i++;
            }
        } catch (Exception e) {
            KtvLg.e(e);
        }
        KtvLg.e(data.toString());
        String signDownString = MD5.md5String(data.toString());
        KtvLg.e(signDownString);
        return signDownString;
    }
}
