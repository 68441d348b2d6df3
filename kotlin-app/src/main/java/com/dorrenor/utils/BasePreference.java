/*
 * Stores and reads typed settings for the user, playback, video, server and upgrades in one
 * private SharedPreferences file, named by getName(). Callers get the shared instance from
 * getInstance(), then pass a non-null Context and one of the key constants below on every call.
 * Each put opens an editor, writes one value and commits it with apply(). Each get returns the
 * stored value or the caller's default. deleteValue and clearAll remove one key, or every key,
 * from that same file.
 */
package com.dorrenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The constant values, not the field names, are the keys written to storage, so changing a value
 * leaves data saved under the old key unreachable. Lookups are case-sensitive, and some keys are
 * upper case while others are lower case.
 */
public class BasePreference {

    /**
     * 用户头像
     */
    public static final String USER_AVATAR = "user_avatar";
    /**
     * 用户渠道
     */
    public static final String USER_CHANNEL = "user_channel";
    /**
     * 用户手机号
     */
    public static final String USER_PHONE = "user_phone";
    /**
     * 用户token
     */
    public static final String USER_TOKEN = "user_token";
    /**
     * 用户vip状态
     */
    public static final String USER_VIP_STATUS = "vip_status";
    /**
     * 用户vip过期时间
     */
    public static final String USER_VIP_TIME = "vip_time";
    /**
     * 收藏的歌曲
     */
    public static final String COLLECT_SONG = "collect_song";
    /**
     * 当前点歌台歌手内容
     */
    public static final String SINGER_NAME = "singer_name";
    /**
     * 图片集
     */
    public static final String PICTURE_SET = "picture_set";
    /**
     * 保存播放列表
     */
    public static final String ALREADY_SONG_SUM = "already_song_sum";
    /**
     * 当前播放的歌曲所在播放列表的位置
     */
    public static final String IS_CURRENT_ALREADY_SONG = "is_current_song_sum";
    /**
     * 保存语言
     */
    public static final String LANGUAGE_TYPE = "LANGUAGE_TYPE";
    /**
     * 视频状态下的背景图片数据
     */
    public static final String VIDEO_PICTURE_SET = "video_picture_set";

    /**
     * 视频状态下的视频url
     */
    public static final String VIDEO_URL = "video_url";
    /**
     * 视频状态下的视频名字
     */
    public static final String VIDEO_NAME = "video_name";
    /**
     * 视频状态下的播放进度
     */
    public static final String VIDEO_SEEK = "video_seek";
    /**
     * 视频状态下的低分辨率url
     */
    public static final String VIDEO_LOW_URL = "video_low_url";
    /**
     * 服务器联系信息
     */
    public static final String SERVER_CONTACT = "SERVER_CONTACT";
    /**
     * 服务器静态图片的集合
     */
    public static final String SERVER_PICTURE_SET = "server_picture_set";
    /**
     * 首页广告数据类型
     */
    public static final String HOME_AREA_STATIC_TYPE = "home_area_static_list_type";
    /**
     * 首页广告使用的广告数据
     */
    public static final String HOME_AREA_STATIC_LIST = "home_area_static_list";
    /**
     * 播放器类型
     */
    public static final String VIDEO_PLAYER_TYPE = "PLAYER_TYPE";
    /**
     * 最后一首歌曲名称
     */
    public static final String VIDEO_LAST_FREE_NAME = "video_last_free_name";
    /**
     * 最后一首歌曲背景图片
     */
    public static final String VIDEO_LAST_FREE_PICTURE_SET = "video_last_free_picture_set";
    /**
     * 最后一首歌曲视频地址
     */
    public static final String VIDEO_LAST_FREE_URL = "video_last_free_url";
    /**
     * 最后一首歌曲低分辨率视频地址
     */
    public static final String VIDEO_LAST_LOW_URL = "video_last_low_url";
    /**
     * 最后一首歌手名字
     */
    public static final String SINGER_LAST_FREE_NAME = "singer_last_free_name";
    /**
     * 背景图片Logo
     */
    public static final String SERVICE_BACKGROUND_LOGO="SERVICE_BACKGROUND_LOGO";
    /**
     * 渠道图片
     */
    public static final String CHANNEL_IMAGE="CHANNEL_IMAGE";
    /**
     * 渠道vip状态信息
     */
    public static final String CHANNEL_VIP_MESSAGE="CHANNEL_VIP_MESSAGE";
    /**
     * 广告图片
     */
    public static final String ADVERTISEMENT_IMAGE="ADVERTISEMENT_IMAGE";
    /**
     * APP版本号
     */
    public static final String APP_UPGRADE_VERSION="APP_UPGRADE_VERSION";
    /**
     * APP下载URL
     */
    public static final String APP_UPGRADE_URL="APP_UPGRADE_URL";
    /**
     * APP更新内容
     */
    public static final String APP_UPGRADE_CONTENT="APP_UPGRADE_CONTENT";

    public static final String APP_UPGRADE="APP_UPGRADE";

    public static final String APP_IS_COUNTRY_PROXY="APP_IS_COUNTRY_PROXY";

    public static final String APP_IS_CHANNEL_PROXY="APP_IS_CHANNEL_PROXY";
    /*排序*/
    public static final String CONNECT_SORT = "CONNECT_SORT";

    /**
     * Created lazily by getInstance and kept for the life of the process; it holds no other state,
     * because every call reopens the preference file by name.
     */
    private static BasePreference basePreference;

    /**
     * Protected so that a subclass can override getName and keep its own file, though getInstance
     * always builds a plain BasePreference.
     */
    protected BasePreference() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and create
     * separate instances.
     */
    public static synchronized BasePreference getInstance() {
        if (basePreference == null) {
            basePreference = new BasePreference();
        }
        return basePreference;
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * following getString sees the new value before the write finishes; a null value removes the
     * key under SharedPreferences rules.
     */
    public void putString(Context notNullContext, String key, String value) {
        notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    /**
     * Returns defaultValue only when the key is absent; a key that holds a non-string value makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(Context notNullContext, String key, String defaultValue) {
        SharedPreferences sharedPreferences = notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putInt(Context notNullContext, String key, int value) {
        notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    /**
     * Same lookup as getString and with no try block, so a key stored with another type throws
     * instead of returning the default.
     */
    public int getInt(Context notNullContext, String key, int defaultValue) {
        SharedPreferences sharedPreferences = notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }



    /**
     * The value is a boxed Long that is unboxed for the editor, so passing null throws
     * NullPointerException.
     */
    public void putLong(Context notNullContext, String key, Long value) {
        notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE).edit()
                .putLong(key, value).apply();
    }

    public long getLong(Context notNullContext, String key, long defaultValue) {
        SharedPreferences sharedPreferences = notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void putBoolean(Context notNullContext, String key, boolean value) {
        notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    /**
     * Unlike the other getters, this one catches any exception, such as a ClassCastException when
     * the key holds a non-boolean value, and returns the default instead.
     */
    public boolean getBoolean(Context notNullContext, String key, boolean defaultValue) {
        try {
            SharedPreferences sharedPreferences = notNullContext.getSharedPreferences(getName(), Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Removing an absent key has no effect; later gets for that key return the caller's default.
     */
    public void deleteValue(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(getName(),
                Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Wipes every key in this file at once, including the user token, the VIP values and the
     * cached playback values.
     */
    public void clearAll(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(getName(),
                Context.MODE_PRIVATE).edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Every method opens the file through this name, so a subclass that overrides it redirects all
     * reads and writes; changing the returned string starts from an empty file.
     */
    protected String getName() {
        return "com.zalraren.ktv";
    }
}
