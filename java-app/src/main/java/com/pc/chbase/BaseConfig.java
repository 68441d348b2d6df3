/*
 * Holds global, mutable static settings shared across the app: API credentials, keys into shared
 * preferences, integer on/off switches, quota counters and the image cache path. Other classes
 * read these fields directly rather than through an instance, so a value takes effect only for
 * code that reads it after it is written.
 */
package com.pc.chbase;

import com.pc.chbase.utils.FileUtils;

public class BaseConfig {

    public static final int isOpenMicRecord = 0;
    /**
     * BaseParam reads this when each parameter object is constructed, so the token must be set
     * before the request parameters are built.
     */
    public static String TOKEN = "";
    public static String API_KEY = "";
    public static String API_SECRET = "";


    // 开启微信支付设置
    public static final boolean isOpenWeixin = true;

    //搜索最新订单支付状态
    public static int searchOrdersInfo = 0;

    // 屏蔽视频版权说明
    public static final boolean isRuanWelcome = true;

    public static int is_wlds = 0;//是否开启网络电视

    /**
     * 屏蔽声卡、麦克风设置
     */
    public static int is_setting_player = 0;//0 不屏蔽 1 屏蔽声卡 2 屏蔽麦克风

    public static int is_privacy = 0; //是否关闭隐私声明

    public static int is_pale = 0; // 是否 屏蔽第三方登录
    public static int AQUERY_RETRY = 0;

    public static String VIDEOTYPE = "video_type"; // 播放sp的key
    public static String PLATFORMAT = "playFormat"; // 播放播放器切换的sp key

    public static String DEVICE = "";
    public static String DEVICE1 = "";

    public static int islog = 0;//是否开启打印日志：1开启，0关闭
    public static int isvip = 0;//是否vip：1开启，0关闭
    public static String topPropo = "";


    public static int has_mall = 0;// 积分商城 开关
    public static int isRepeatHotPlay = 0;//是否允许重复播放热点
    public static int isShowFuli = 0; //是否显示福利频道

    public static int weixin_login = 0;//是否开启微信登录
    public static int isSilent = 0;//网络是否静音


    public static int is_mobile_control = 1;//是否开启手机遥控器

    public static Boolean IsOpenDesktopVideo = true;//是否开启桌面小窗口显示模式  true:开启   false:关闭

    public static Boolean Is_Streaming_Media = false;//是否是流媒体版   true:流媒体  false：非流媒体(默认)
    public static String song_name = "";
    /**
     * 是否支持动态滚动信息
     */
    public static Boolean Is_Need_roll = false;
    /**
     * These three are plain counters with no link between them in this class; nothing here keeps
     * used plus remain equal to total.
     */
    public static int remain = 0;
    public static int total = 0;
    public static int used = 0;

    public static String APK_NUMBER = "";

    /**
     * This is computed once when the class loads, and AQueryConfig.init passes it to AQuery as the
     * cache directory. Changing the field later does not move the cache unless setImageCache is
     * called again.
     */
    public static String IMAGE_CACHE_PATH = FileUtils.getImageCacheDir();

    /**
     * Only the value 1 counts as VIP, so the default 0 and any other number return false.
     */
    public static boolean isValidVip() {
        return (BaseConfig.isvip == 1);
    }

}
