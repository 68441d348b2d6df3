/*
 * Event codes that the WeChat callback activity posts over EventBus, plus a host string and a data
 * key.
 */
package com.norverex.kcnew.wxapi;

public class Constant {
    public static final int EVENT_WEIXIN_DATA = 2029;
    public static final int EVENT_WEIXIN_GET_ERROR = 2030;
    public static final int EVENT_WEIXIN_LOGIN_ERROR = 2031;
    public static final int EVENT_WEIXIN_QR_CODE = 2028;
    public static String HOST = "http://api.example:10048";
    public static final String KEY_WECHAT_DATA = "key_wechat_data";

}
