/*
 * WeChat identifiers: app and partner ids that WxLogin's payment path may overwrite, and the fixed
 * auth scope and state.
 */
package com.norverex.kcnew.wxapi;

public class WxData {

    public static String WEIXIN_APP_ID = "";
    public static   String WEIXIN_PARTNER_ID = "";
    public static final String SCOPE="snsapi_userinfo";
    public static final String STATE="wechat_sdk_demo_test_neng";
    public static final String APP_SECRET="";

}
