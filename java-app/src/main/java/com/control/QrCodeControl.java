/*
 * Builds the URLs used for QR login, the public-account page and phone song ordering, reading the
 * uid from LoginControl.
 */
package com.control;

import com.utils.InterfaceStitchingutil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QrCodeControl {

    /**
     * 二维码地址
     */
    public static String getQRCoreUrl() {

        String url = Contants.URL_LOGIN_QRCODE +
                InterfaceStitchingutil.signature();
        return url;
    }


    /**
     * 公众号连接
     */
    public static String getPublicUrl() {
        String uid = LoginControl.getInstance().getUidDate();
        String url = Contants.HOST + "/wechat/subscribe"
                + "?uid=" + uid + "&is_redirect=1";
        return url;
    }

    /**
     * 手机点歌连接
     */
    public static String getPhoneConnectUrl(int force) {
        String uid = LoginControl.getInstance().getUidDate();
        String url;
        url = "http://m.songapp.example/welcome/role_select" + // 微信端页面的实际路径
                "?uid=" + uid +
                "&force=" + force;
        String encodeUrl = "";
        try {
            // The inner URL is UTF-8 encoded so its own ? and & do not split the outer query. If
            // encoding throws, "to" is left empty. force is sent twice, as force inside and as
            // user_type outside.
            encodeUrl = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String redirectUrl = "http://api.songapp.example/wechat/redirect" +
                "?uid=" + uid +
                "&user_type=" + force +
                "&type=song" +
                "&to=" + encodeUrl;
        return redirectUrl;
    }
}
