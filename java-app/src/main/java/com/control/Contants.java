/*
 * Holds the app's fixed settings: compile-time flags, the API host, the signing key, and endpoint
 * URLs built by appending paths to the host when the class initializes. Helpers read the
 * distribution channel from application metadata, test for one channel, and join a parameter map
 * into a query string. Every URL is a static final computed once, so a different host takes effect
 * only through HttpOKUrl.BASE_URL before this class loads.
 */
package com.control;

import com.alvilor.http.HttpOKUrl;
import com.pc.chbase.utils.AndroidUtils;

import java.util.Map;
import java.util.Set;

public class Contants {
    /**
     * These flags are final constants, so any code branching on them is fixed at compile time.
     */
    public static final boolean DEBUG_ENCRYPT = false;//设置为加密的URL
    public static final boolean isDebug = false; //测试设置
    public static final boolean isWeinXin = false; //打开关闭微信二维码
    public static final boolean isShoLog = false; //日志显示
    public static final int TESTNUM = 8;
    /**
     * hasStartApp is the only mutable field here, and nothing in this class writes to it.
     */
    public static boolean hasStartApp = false;

    public static final String real = "app.vendor.example";   //域名

    public static final String signature = "YOUR_SIGNATURE_KEY";    //秘钥
    /**
     * HOST is copied from HttpOKUrl.BASE_URL, and every HOST-based URL below inherits it.
     */
    public static final String HOST = HttpOKUrl.BASE_URL;
    public static final String HOST_PHP = "http://api.vendor.example";

    public static final String URL_UPDATE_APP = HOST + ("/version");//更新APP

    public static final String URL_TOPICS_NEW = HOST + ("/topics/topmoduletopics");//首页列表

    public static final String URL_TOPICSINFO = HOST + ("/topics/topicsinfo");//其他列表
    /**
     * URL_TOPICSINFO2 and URL_SONG_RECOMMEND1 resolve to the same path, /topics/topicssong.
     */
    public static final String URL_TOPICSINFO2 = HOST + ("/topics/topicssong");//列表里面的歌曲列表

    public static final String URL_SONG_RECOMMEND1 = HOST + ("/topics/topicssong");//热门推荐歌手后面的列表

    public static final String URL_MOVE = HOST + ("/topics/subjecttopics");

    /**
     * URL_SINGER_TYPE further down resolves to this same /topics/singtypeimg path.
     */
    public static final String URL_SINGE_TYPE = HOST + ("/topics/singtypeimg");//首页声音类型

    public static final String URL_HOT_WORD = HOST + ("/common/config/hot_keyword");//热门关键字

    public static final String URL_HOT_SONG = HOST + ("/hot/songs");//热门歌曲

    public static final String URL_SINGER_SEARCH = HOST + ("/singers");//搜索歌手

    public static final String URL_SONG_SEARCH = HOST + ("/songs");//搜索歌曲

    public static final String URL_USER_INFO = HOST + ("/get/packages");//用户信息

    public static final String URL_LOGIN_OUT_FAMILY = HOST + ("/user/logout");//家用退出登录

    public static final String URL_LOGIN_OUT_COMPANY = HOST + ("/business/logout");//商用退出登录

    public static final String URL_PAY_VIP = HOST + ("/orders/pay");

    public static final String URL_ORDER_CREATEORDER = HOST + ("/createorder");

    public static final String URL_SONG_LIST_ADD = HOST + ("/addalreadysongs");//点歌

    public static final String URL_SONG_LIST = HOST + ("/alreadysongs");//点歌列表

    public static final String URL_SONG_LIST_CLEAR = HOST + ("/clearalreadysongs");//清空点歌列表

    public static final String URL_SONG_LIST_DEL = HOST + ("/deletealreadysongs");//删除点歌列表

    public static final String URL_SONG_LIST_FIRST = HOST + ("/prioralreadysongs");//置顶点歌

    public static final String URL_SONG_LIST_PLAY = HOST + ("/playsongs");//已经播放列表

    public static final String URL_SONG_LIST_PLAY_ADD = HOST + ("/addplaysongs");//添加到播放列表

    public static final String URL_FAV_LIST_ADD = HOST + ("/addfavorites");//添加收藏列表

    public static final String URL_FAV_LIST = HOST + ("/favorites");//收藏列表

    public static final String URL_FAV_LIST_CLEAR = HOST + ("/clearfavorites");//清空收藏列表

    public static final String URL_FAV_DEL = HOST + ("/deletefavorites");//删除收藏列表



    public static final String URL_PLAYED_LIST_CKEAR = HOST + ("/clearplaysongs");//播放列表清空

    public static final String URL_UPDATE_TOKEN = HOST + ("/user/mobile_updateToken");//更新token

    public static final String URL_LOGIN_QRCODE = HOST + ("/user/qrcode");//二维码登录

    public static final String URL_EXIT = HOST + ("/user/mobile_signout");//退出登录

    public static final String URL_VARIETY = HOST + ("/zysingers");//综艺歌手

    public static final String URL_VARIETY_SONGS = HOST + ("/zysongs");

    public static final String URL_ISXCSHOW = HOST + ("/isxcshow");//是否开启微信二维码

    public static final String URL_ISSONGPAY = HOST + ("/songs/issongpay") ;//是否收费歌曲

    /**
     * This URL is the only one built on the mini-program host from getUrlMiniQrcodeHost rather
     * than on HOST. That helper returns a literal, so field order does not affect it.
     */
    public static final String URL_MINI_QRCODE = getUrlMiniQrcodeHost() + "/user/miniprogram";//用户生成小程序二维码

    public static final String URL_CLEAR_TOKEN = HOST + ("/user/cleartoken");//清除token

    public static final String URL_DEVICE_REGISTERED = HOST + ("/device_reg");//设备注册

    public static final String URl_DEVICE_PAY_TYPY = HOST + ("/devicePlaytype");//获取设备支付类型

    public static final String URL_PAY_INDENTINFO = HOST + ("/generateorders");//生成购物信息

    public static final String URL_SELNOLIX_PAY_INDENTINFO = HOST + ("/selnolix_generateorders");//康佳生成购物信息

    public static final String URL_GET_UID_SPECIALUID = HOST + ("/specialuid");//获取UID,SPECIALUID

    public static final String URL_GET_DEVICES = HOST + ("/getdevices");

    public static final String URL_GET_YANZHENNMA_ISSHOW = HOST + ("/user/isshowpicture");//获取验证码开关

    public static final String URL_GET_YANZHENNMA = HOST + ("/user/captshow");//获取验证码

    public static final String URL_USE_YANZHENNMA = HOST + ("/user/activationcode");//使用验证码

    public static final String URL_DATE_COLLECTION = HOST +("/datecollection");//数据上报


    public static final String URL_NOTICE = HOST+("/announce");

    public static final String URL_GET_TOKEN = HOST+("/user/logintoken");

    public static final String URL_UPDATE_FREE_SONG = HOST+("/setsongssum");

    public static final String URL_LIST_OF_COMMODITIES = HOST+("/goodslist");//商品列表

    public static final String URL_GOOD = HOST+("/boosoomalls/goods/tinfo.do");//商品信息

    public static final String URL_STORE_LIST = HOST+("/boosoomalls/goods/tlist.do");

    public static final String URL_QR_CODE = HOST+("/boosoomalls/wxqrcode.do");//获取二维码

    public static final String URL_DARA_DECTECTION = HOST + ("/datacheck");

    public static final String URL_ADVERTISEMENT = HOST + ("/advertisement");//广告

    public static final String URL_TOP_SONG_LIST = HOST + ("/playconfigs/songs_list");

    public final static String COMMON_PLAY = HOST + ("/common_play");

    public final static String SONG_PLAY = HOST + ("/download/download_url");

    public final static String WELCOME = HOST + ("/common/config/startup_screen");//启动页图片

    public final static String DEVICES = HOST + ("/devices");

    /**
     * Lower-case name, but built from HOST like the others.
     */
    public final static String bus_call = HOST + ("/business_call");
    
    public final static String URL_SINGER_TYPE = HOST + "/topics/singtypeimg";
    
    public static final String URL_IS_VIP = HOST + "/user/me";//判断是否是vip
    
    public static final String URL_UPDATE_ORDERS_INFO = HOST + "/tv/update_orders_info";
    
    public static final String URL_EXPERIENCE_DEVICES = HOST + "/experience/devices";

    public static final String URL_EXPERIENCE_CHANGE_SIGN = HOST + "/experience/change_sign";

    /**
     * The channel comes from the manifest meta-data key CHANNEL_SDK, so its value depends on the
     * build's manifest.
     */
    public static String getChannel() {

        return AndroidUtils.getAppLicationMetaData("CHANNEL_SDK");

    }


    // Joins the map into "key=value" pairs; GET requests get a leading "?"
    public static String getParams(String method, Map<String, String> params) {
        // Pairs follow the map's key-set order: a HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order. Keys and values are appended without URL encoding.
        Set<String> set = params.keySet();

        String prefix = "";
        // The method match ignores case, so "get" and "GET" both add the question mark.
        if (method.equalsIgnoreCase("get")) {
            prefix = "?";
        }
        String connect = "";
        for (String key : set) {
            // An empty result marks the first pair, the only one that takes the prefix. So GET
            // with {a=1,b=2} gives "?a=1&b=2", POST gives "a=1&b=2", and an empty map gives ""
            // even for GET.
            if (connect.equals("")) {
                connect += (prefix + key + "=" + params.get(key));
            } else {
                connect += ("&" + key + "=" + params.get(key));
            }
        }
        return connect;

    }

    private static String getUrlMiniQrcodeHost() {

        return "http://mini.vendor.example".replace("http", "https");
    }
    public static boolean isTmallChannle() {
        boolean isTmall = false;
        String channel = getChannel();
        // The literal is on the left, so a null channel gives false instead of throwing. Only an
        // exact, case-sensitive match returns true.
        if ("tmall_channel".equals(channel)) {
            isTmall = true;
        }
        return isTmall;
    }
}
