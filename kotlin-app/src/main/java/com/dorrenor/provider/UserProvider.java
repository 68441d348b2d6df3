/*
 * Reads and writes app-wide settings as key/value pairs through BasePreference, always against
 * BaseApplication.instance: login token and profile, VIP status and expiry, current and last-free
 * video data, quality choices, upgrade details, channel branding strings and home banner lists.
 * Callers reach it through the getInstance singleton. It keeps no instance fields, so every getter
 * reflects the last matching setter. List getters parse stored JSON strings with fastjson and
 * return null when the string is empty or unparsable. getPlayUrl and getPictureSet combine three
 * stored quality settings and a caller hint to choose between an original URL and a low-quality
 * URL.
 */
package com.dorrenor.provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dorrenor.base.BaseApplication;
import com.dorrenor.entity.HomeLabelEntity;
import com.dorrenor.entity.SongSmallEntity;
import com.dorrenor.utils.BasePreference;
import com.dorrenor.utils.ClientUtils;
import com.dorrenor.utils.StringUtils;

import java.util.List;

public class UserProvider {

    /**
     * These are string type codes. getHomeCode and getHomeCodePosition compare types with
     * String.equals, so a code must match the stored type text exactly.
     */
    public final static String SONG_STAND_TYPE = "1";  //电台
    public final static String HOT_RECOMMEND_TYPE = "2"; //热门推荐
    public final static String ORIGINAL_SONG_TYPE = "3"; //原唱
    public final static String CHILD_SPECIAL_TYPE = "4"; //儿童专场
    public final static String ELDER_SPECIAL_TYPE = "5"; //长辈专场
    public final static String SHOP_TYPE = "6"; //商城
    public final static String ORIGINAL_SONG_MORE_TYPE = "7"; //原唱更多
    public final static String APPLICATION_CENTER_TYPE = "8"; //应用中心
    public final static String VARIETY_TYPE = "0"; //综艺
    /**
     * Equals the 0L that clearVideoSeek writes and the default that getVideoSeek returns when
     * nothing is stored.
     */
    public static final long VIDEO_CLEAR = 0; //播放时间非法

    public static final int APPFORCE_TYPE = 1;

    /**
     * Created on the first getInstance call and then reused; it holds no state, and all data lives
     * in BasePreference.
     */
    private static UserProvider userPreference;

    /**
     * Protected so outside code goes through getInstance; subclasses or same-package code can
     * still construct an instance directly.
     */
    protected UserProvider() {
    }

    /**
     * Synchronized so two threads that arrive while the field is null cannot each create an
     * instance.
     */
    public static synchronized UserProvider getInstance() {
        if (userPreference == null) {
            userPreference = new UserProvider();
        }
        return userPreference;
    }

    /*
    *  获取用户令牌
    * */
    public String getUserToken() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "user_token", "");
    }

    /*
  *  获取用户手机号
  * */
    public String getUserPhone() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "user_phone", "");
    }

    /*
     *  获取用户头像
     * */
    public String getUserAvatar() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "user_avatar", "");
    }

    /*
    *  获取会员状态
    *  0  非会员
    *  1  试用会员
    *  2  收费会员
    * */
    public int getVipStatus() {
        // Defaults to 0 (non-member) when nothing is stored; exitLogin writes 0 back.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "vip_status", 0);
    }

    /*
     *  是否是VIP用户
     *  0  非会员
     *  1  试用会员
     *  2  收费会员
     * */
    public boolean isVipUser() {
        // Only 1 and 2 count as VIP; the default 0 and any other stored number give false. Each
        // call reads storage twice.
        if (getVipStatus() == 1 || getVipStatus() == 2) {
            return true;
        }
        return false;
    }

    /*
    *  获取会员到期时间
    * */
    public Long getVipDateTime() {
        // Defaults to 0 when never saved; exitLogin resets it to 0.
        return BasePreference.getInstance().getLong(BaseApplication.instance, "vip_time", 0);
    }

    /*
    * 获取当前播放的 视频 URL:
    * */
    public String getVideoUrl() {
        // Written by both setVideoData overloads and emptied by clearVideoData.
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_url", "");
    }

    public String getLastFreeVideoUrl() {
        // Written only by setLastFreeVideoData and setLastFreeVideoUrl, never by clearVideoData.
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_last_free_url", "");
    }

    /*
     * 获取当前播放的 视频 URL:
     * */
    public String getLowVideoUrl() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_low_url", "");
    }

    /*
     * 获取当前播放的 视频 URL:
     * */
    public String getLastLowVideoUrl() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_last_low_url", "");
    }

    /*
    * 获取当前播放的 视频名称:
    * */
    public String getVideoName() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_name", "");
    }

    /*
* 获取最后一次播放的 视频名称:
* */
    public String getLastFreeVideoName() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_last_free_name", "");
    }

    public String getSingerName() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "singer_name", "");
    }

    public String getLastFreeSingerName() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "singer_last_free_name", "");
    }

    /*
  * 获取当前播放的视频画质
  * 0 原画
  * 1 略缩图
  * */
    public int getCurrentVideoPicture() {
        // -1 means no per-video quality was saved; getPlayUrl and getPictureSet then fall back to
        // the global picture_set value.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "video_picture_set", -1);
    }

    /*
    * 获取最后一次播放的视频画质
    * 0 原画
    * 1 略缩图
    * */
    public int getLastFreeVideoPicture() {
        // Uses the same -1 convention as getCurrentVideoPicture, under the last-free key;
        // getPlayUrl does not read it.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "video_last_free_picture_set", -1);
    }


    /*
   * 获取视频播放的时间:
   * */
    public Long getVideoSeek() {
        // Returns 0 after clearVideoSeek or clearVideoData, or when nothing was ever saved.
        return BasePreference.getInstance().getLong(BaseApplication.instance, "video_seek", 0);
    }

    //已点
    public String getAlreadySongSum() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "already_song_sum", "");
    }

    //是否有已点歌曲
    public boolean isHaveAlreadySong() {
        // An empty string or "0" means no songs; any other text, even non-numeric text, counts as
        // having some.
        if (StringUtils.isEmpty(getAlreadySongSum()) || getAlreadySongSum().equals("0")) {
            return false;
        }
        return true;
    }


    public boolean getIsCurrentPlayAlreadySong() {
        return BasePreference.getInstance().getBoolean(BaseApplication.instance, "is_current_song_sum", false);
    }

    //是否第一次点歌
    public Boolean isFirstAddAlreadySong() {
        // True only when the stored text is exactly "1"; "01" or "2" give false.
        if (!StringUtils.isEmpty(UserProvider.getInstance().getAlreadySongSum()) && UserProvider.getInstance().getAlreadySongSum().equals("1")) {
            return true;
        }
        return false;
    }

    //获取已收藏列表

    public String getCollectSongListString() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "collect_song", "");
    }


    //用户渠道号

    public String getUserChannel() {
        // The same fallback channel string is used as the stored default and again by
        // getNotNullParam for a null result.
        return StringUtils.getNotNullParam(BasePreference.getInstance().getString(BaseApplication.instance, "user_channel", "shafatv"), "shafatv");
    }

    //获取首页静态页面当前Banner
    public String getStaticAreaHeadListString() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "home_area_static_list", "");
    }

    //获取播放类型
    public int getPlayType() {
        // Defaults to 1 when no type has been saved.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "PLAYER_TYPE", 1);
    }

    //判断是否升级
    public boolean isAppUpgrade() {

        String version = getAppUpgradeVersion();

        String appversion = StringUtils.getNotNullParam(ClientUtils.getAppVersion(BaseApplication.instance));

        try {
            // Versions are compared by removing the dots and parsing the digits as one integer.
            // For example, app "1.2.3" becomes 123 and stored "1.2.4" becomes 124, so 123 < 124
            // reports an upgrade. An empty stored version gives false, and text that fails to
            // parse lands in the catch and also gives false.
            if (!StringUtils.isEmpty(version) && Integer.parseInt(appversion.replace(".", ""))
                    < Integer.parseInt(version.replace(".", ""))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //获取当前APP升级类型
    public int getAppUpgradeType() {
        return BasePreference.getInstance().getInt(BaseApplication.instance, "APP_UPGRADE", 0);
    }

    public String getAppUpgradeVersion() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "APP_UPGRADE_VERSION", "");
    }

    public String getAppUpgradeContent() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "APP_UPGRADE_CONTENT", "");
    }

    //是否是海外代理  0 代表不是 1代表是
    public boolean isCountryProxy() {
        // Only a stored 1 returns true; the default 0 and any other value give false.
        if (BasePreference.getInstance().getInt(BaseApplication.instance, "APP_IS_COUNTRY_PROXY", 0) == 1) {
            return true;
        }
        return false;
    }

    //是否是渠道代理 0 代表不是 1代表是
    public boolean isChannelProxy() {
        if (BasePreference.getInstance().getInt(BaseApplication.instance, "APP_IS_CHANNEL_PROXY", 0) == 1) {
            return true;
        }
        return false;
    }

    public String getAppUpgradeUrl() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "APP_UPGRADE_URL", "");
    }

    //0代表高清 1代表低清
    public int getPictureSet() {
        // Defaults to -1 when never saved, which matches neither 0 nor 1 in getPlayUrl.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "picture_set", -1);
    }

    //0代表高清 1代表低清
    public int getServerPictureSet() {
        return BasePreference.getInstance().getInt(BaseApplication.instance, "server_picture_set", -1);
    }

    /**
     * Only 0 counts as high; the unset default -1 and the value 1 both return false, which makes
     * getPlayUrl return the low URL whenever a low URL exists.
     */
    public boolean isServerHighPictureSet() {
        if (getServerPictureSet() == 0) {
            return true;
        } else {
            return false;
        }
    }

    //获取当前路径  picture_set:（0 原画 1 高清）
    public String getPlayUrl(String vedioUrl, String vedioLowUrl, String picture_set) {

        // Order of precedence: an empty low URL always yields the original URL. A server setting
        // other than 0 yields the low URL. Next, the per-video quality, if it is not -1, replaces
        // the global one, where 1 means low and 0 means original. Only when that value is neither
        // 0 nor 1 does the picture_set argument decide.
        if (StringUtils.isEmpty(vedioLowUrl)) {
            return vedioUrl;
        }
        if (!isServerHighPictureSet()) {
            return vedioLowUrl;
        }
        int current_picture_set = getPictureSet();
        // Example: server 0, global 1 and per-video 0 give 0 here, so the original URL is returned
        // despite the global setting.
        if (getCurrentVideoPicture() != -1) {
            current_picture_set = getCurrentVideoPicture();
        }
        //高清
        if (current_picture_set == 1) {
            return vedioLowUrl;
        }
        //原画
        if (current_picture_set == 0) {
            return vedioUrl;
        }

        // An argument of "0" picks the original URL and any other non-empty text picks the low
        // URL; an empty argument falls through to the final return of the original URL.
        if (!StringUtils.isEmpty(picture_set)) {
            if (picture_set.equals("0")) {
                return vedioUrl;
            } else {
                return vedioLowUrl;
            }
        }
        return vedioUrl;

    }

    //获取当前是原画还是高清
    public int getPictureSet(String picture_set) {
        // Follows the same order as getPlayUrl and returns 0 for original or 1 for low, but it
        // looks at no URL. With an empty low URL it can therefore report 1 while getPlayUrl
        // returns the original URL.
        if (!isServerHighPictureSet()) {
            return 1;
        }
        int current_picture_set = getPictureSet();
        if (getCurrentVideoPicture() != -1) {
            current_picture_set = getCurrentVideoPicture();
        }
        //高清
        if (current_picture_set == 1) {
            return 1;
        }
        //原画
        if (current_picture_set == 0) {
            return 0;
        }
        if (!StringUtils.isEmpty(picture_set)) {
            if (picture_set.equals("0")) {
                return 0;
            } else {
                return 1;
            }
        }
        // An empty argument with no stored 0 or 1 defaults to original, as getPlayUrl does.
        return 0;
    }

    public List<String> getStaticAreaHeadType() {
        // Stored as a JSON array of strings by setStaticAreaHeadListType; its order gives the
        // positions that getHomeCodePosition returns.
        String homeLabelType =
                BasePreference.getInstance().getString(BaseApplication.instance, "home_area_static_list_type", "");
        if (StringUtils.isEmpty(homeLabelType)) {
            return null;
        }
        try {
            // A malformed string throws inside fastjson and is caught below, so callers see null
            // for both empty and bad data.
            return JSON.parseArray(homeLabelType, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<HomeLabelEntity> getStaticAreaHeadList() {
        String homeLabelString = getStaticAreaHeadListString();
        if (StringUtils.isEmpty(homeLabelString)) {
            return null;
        }
        try {
            // Parses the banner list saved by setStaticAreaHeadList into HomeLabelEntity objects;
            // getHomeCode scans this result.
            return JSON.parseArray(homeLabelString, HomeLabelEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //获取收藏歌曲列表
    public List<String> getCollectSongList() {

        // The stored string is read twice, once to test for empty and once to parse.
        if (StringUtils.isEmpty(getCollectSongListString())) {
            return null;
        }
        try {
            return JSON.parseArray(getCollectSongListString(), String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取收藏歌曲数组
    public JSONArray getCollectSongArray() {

        if (StringUtils.isEmpty(getCollectSongListString())) {
            return null;
        }
        try {
            // Untyped variant of getCollectSongList: returns fastjson's JSONArray of the same
            // stored text, with the same null rules.
            return JSON.parseArray(getCollectSongListString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     判断是否登录
      */
    public boolean isLogin() {
        // Logged in exactly when a non-empty token is stored; exitLogin writes "", so this then
        // turns false.
        return !StringUtils.isEmpty(getUserToken());
    }

    /*
    登录之后存储令牌
     */
    public void setLoginData(String token, String phone) {
        // This overload leaves the VIP status, avatar and expiry from any earlier session
        // untouched.
        setUserToken(token);
        setUserPhone(phone);
    }

    //登录之后保存信息
    public void setLoginData(String token, String phone, String avatar, int vip_status, long expire_date) {
        setUserToken(token);
        setUserPhone(phone);
        setVipStatus(vip_status);
        setUserAvatar(avatar);
        setVipDateTime(expire_date);
    }

    //退出之后保存信息
    public void exitLogin() {
        // Writes back the same values the getters use as defaults, so afterwards isLogin and
        // isVipUser both return false.
        setUserToken("");
        setUserPhone("");
        setVipStatus(0);
        setUserAvatar("");
        setVipDateTime(0);
    }

    /*
        保存令牌
         */
    public void setUserToken(String token) {
        BasePreference.getInstance().putString(BaseApplication.instance, "user_token", token);
    }

    /*
      保存手机号
       */
    public void setUserPhone(String phone) {
        BasePreference.getInstance().putString(BaseApplication.instance, "user_phone", phone);
    }

    /*
         保存用户头像
          */
    public void setUserAvatar(String avatar) {
        BasePreference.getInstance().putString(BaseApplication.instance, "user_avatar", avatar);
    }

    /*
       保存会员状态
        */
    public void setVipStatus(int vipStatus) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "vip_status", vipStatus);
    }

    /*
       保存会员到期时间
        */
    public void setVipDateTime(long vipTime) {
        BasePreference.getInstance().putLong(BaseApplication.instance, "vip_time", vipTime);
    }

    /*
         保存当前播放的视频地址:
          */
    public void setVideoUrl(String vedioUrl) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_url", vedioUrl);
    }

    /*
         保存最后一次免费播放的视频地址:
          */
    public void setLastFreeVideoUrl(String vedioUrl) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_last_free_url", vedioUrl);
    }


    /*
                 保存当前播放的视频地址:
                  */
    public void setVideoLowUrl(String vedioLowUrl) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_low_url", vedioLowUrl);
    }

    public void setLastVideoLowUrl(String vedioLowUrl) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_last_low_url", vedioLowUrl);
    }

    /*
         保存当前播放的视频数据:
          */
    public void setVideoData(String videoUrl, String name) {
        // Only the URL and name change; the low URL, per-video quality and singer keep their
        // previous values.
        setVideoUrl(videoUrl);
        setVideoName(name);
    }

    /*
            保存当前播放的视频数据:
             */
    public void setVideoData(String videoUrl, String vedioLowUrl, String name, String singer, int picture_set) {
        setVideoUrl(videoUrl);
        setVideoLowUrl(vedioLowUrl);
        // Saves the per-video quality that getPlayUrl and getPictureSet check before the global
        // one.
        setCurrentVideoPictureSet(picture_set);
        setVideoName(name);
        setSingerName(singer);
    }

    /*
            保存最后一次播放的视频数据:
             */
    public void setLastFreeVideoData(String videoUrl, String vedioLowUrl, String name, String singer, int picture_set) {
        // Mirrors the current-video write under separate last-free keys; the current-video keys
        // and the seek position are not touched.
        setLastFreeVideoUrl(videoUrl);
        setLastVideoLowUrl(vedioLowUrl);
        setLastFreeVideoPictureSet(picture_set);
        setLastFreeVideoName(name);
        setLastFreeSingerName(singer);
    }


    /*
            清空视频数据:
             */
    public void clearVideoData() {
        // Also resets the seek to 0 but leaves the per-video quality key, so getPlayUrl keeps
        // using it until setVideoData or setCurrentVideoPictureSet overwrites it.
        setVideoUrl("");
        setVideoLowUrl("");
        clearVideoSeek();
        setVideoName("");
        setSingerName("");
    }


    /*
     *  保存当前播放的 视频 名称
     * */
    public void setVideoName(String videoName) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_name", videoName);
    }

    /*
*  保存当前最后一次播放的 视频名称
* */
    public void setLastFreeVideoName(String videoName) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_last_free_name", videoName);
    }

    public void setSingerName(String singerName) {
        BasePreference.getInstance().putString(BaseApplication.instance, "singer_name", singerName);

    }

    public void setLastFreeSingerName(String singerName) {
        BasePreference.getInstance().putString(BaseApplication.instance, "singer_last_free_name", singerName);

    }

    public int getLanguage() {
        return BasePreference.getInstance().getInt(BaseApplication.instance, "LANGUAGE_TYPE", 0);
    }

    public String getAdvertisementImage() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "ADVERTISEMENT_IMAGE", "");
    }

    public String getChannelImage() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "CHANNEL_IMAGE", "");
    }

    public int getConnectSort() {
        // Defaults to 1 when never set.
        return BasePreference.getInstance().getInt(BaseApplication.instance, "CONNECT_SORT", 1);
    }

    public String getServerCamera() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "SERVER_CONTACT", "");
    }

    public String getChannelVipMessage() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "CHANNEL_VIP_MESSAGE", "");
    }

    public String getServiceBackGroundLogo() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "SERVICE_BACKGROUND_LOGO", "");
    }

    public boolean isLanguageTW() {
        // Only 1 counts as traditional Chinese; the default 0 and any other value return false.
        if (getLanguage() == 1) {
            return true;
        }
        return false;
    }

    /*
    * 保存视频播放的时间:
    * */
    public void setVideoSeek(Long seek) {
        BasePreference.getInstance().putLong(BaseApplication.instance, "video_seek", seek);
    }

    /*
    * 清空视频播放的时间:
    * */
    public void clearVideoSeek() {
        BasePreference.getInstance().putLong(BaseApplication.instance, "video_seek", 0L);
    }


    /**
     * Global quality choice; getPlayUrl uses it only while the per-video quality is -1.
     */
    public void setPictureSet(int picture_set) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "picture_set", picture_set);
    }

    /**
     * Only 0 enables the choice between original and low; see isServerHighPictureSet.
     */
    public void setServerPictureSet(int picture_set) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "server_picture_set", picture_set);
    }


    public void setCurrentVideoPictureSet(int picture_set) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "video_picture_set", picture_set);
    }


    /*
    * 保存开机视频地址
    * */
    public void setSplashVideoUrl(String url) {
        BasePreference.getInstance().putString(BaseApplication.instance, "video_splash_url", url);
    }

    /*
    * 获取开机视频地址
    * */
    public String getSplashVideoUrl() {
        return BasePreference.getInstance().getString(BaseApplication.instance, "video_splash_url", "");
    }

    public void setLastFreeVideoPictureSet(int picture_set) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "video_last_free_picture_set", picture_set);
    }


    //设置收藏歌曲列表
    public void setCollectSongList(String song_list) {
        // Expected to be a JSON array of strings; getCollectSongList returns null for anything
        // unparsable.
        BasePreference.getInstance().putString(BaseApplication.instance, "collect_song", song_list);
    }

    //设置用户渠道号
    public void setUserChannel(String channel) {
        BasePreference.getInstance().putString(BaseApplication.instance, "user_channel", channel);
    }

    //设置已点曲
    public void setAlreadySongSum(String sum) {
        // Stored as text; isHaveAlreadySong and updateCurrentPlaySong treat "" and "0" as no
        // songs.
        BasePreference.getInstance().putString(BaseApplication.instance, "already_song_sum", sum);
    }

    /**
     * updateCurrentPlaySong skips its write while this flag is true.
     */
    public void setIsCurrentPlayAlreadySong(boolean isCurrent) {
        BasePreference.getInstance().putBoolean(BaseApplication.instance, "is_current_song_sum", isCurrent);
    }


    //设置静态页面中Banner
    public void setStaticAreaHeadList(String list) {
        // Expected to hold the JSON array text that getStaticAreaHeadList parses; a non-JSON value
        // makes that getter return null.
        BasePreference.getInstance().putString(BaseApplication.instance, "home_area_static_list", list);
    }

    //设置静态页面中Banner类型
    public void setStaticAreaHeadListType(String list) {
        BasePreference.getInstance().putString(BaseApplication.instance, "home_area_static_list_type", list);
    }


    //设置播放类型
    public void setPlayType(int type) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "PLAYER_TYPE", type);
    }

    //设置语言类型 1 代表繁体中文 0 代表是简体中文
    public void setLanguage(int type) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "LANGUAGE_TYPE", type);
    }

    //设置广告图片
    public void setAdvertisementImage(String image) {
        BasePreference.getInstance().putString(BaseApplication.instance, "ADVERTISEMENT_IMAGE", image);
    }


    //设置是否更新
    public void setAppUpGradeType(int state) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "APP_UPGRADE", state);
    }

    //设置版本号
    public void setAppUpGradeVersion(String version) {
        BasePreference.getInstance().putString(BaseApplication.instance, "APP_UPGRADE_VERSION", version);
    }


    //设置升级内容
    public void setAppUpGradeContent(String version) {
        BasePreference.getInstance().putString(BaseApplication.instance, "APP_UPGRADE_CONTENT", version);
    }

    //设置是否是海外代理 1代表是
    public void setCountryProxy(int isProxy) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "APP_IS_COUNTRY_PROXY", isProxy);
    }

    //设置是否是渠道代理 1代表是
    public void setChannelProxy(int isProxy) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "APP_IS_CHANNEL_PROXY", isProxy);
    }

    //设置渠道图片
    public void setChannelImage(String version) {
        BasePreference.getInstance().putString(BaseApplication.instance, "CHANNEL_IMAGE", version);
    }

    //更改联系方式位置
    public void setConnectSort(int state) {
        BasePreference.getInstance().putInt(BaseApplication.instance, "CONNECT_SORT", state);
    }

    //联系电话
    public void setServerCamera(String camera) {
        BasePreference.getInstance().putString(BaseApplication.instance, "SERVER_CONTACT", camera);
    }

    //会员说明
    public void setChannelVipMessage(String camera) {
        BasePreference.getInstance().putString(BaseApplication.instance, "CHANNEL_VIP_MESSAGE", camera);
    }

    //背景logo
    public void setServiceBackGroundLogo(String camera) {
        BasePreference.getInstance().putString(BaseApplication.instance, "SERVICE_BACKGROUND_LOGO", camera);
    }

    //设置升级地址
    public void setAppUpGradeUrl(String url) {
        BasePreference.getInstance().putString(BaseApplication.instance, "APP_UPGRADE_URL", url);
    }

    /**
     * Scans the parsed banner list in order and returns the code of the first entry whose type
     * equals the argument. Null entries and empty types are skipped, and null is returned when the
     * list is missing, unparsable or has no match.
     */
    public String getHomeCode(String type) {
        List<HomeLabelEntity> homeLabelMessages = getStaticAreaHeadList();
        if (homeLabelMessages != null) {
            for (int i = 0; i < homeLabelMessages.size(); i++) {
                if (homeLabelMessages.get(i) != null && !StringUtils.isEmpty(homeLabelMessages.get(i).getType())) {
                    if (homeLabelMessages.get(i).getType().equals(type)) {
                        return homeLabelMessages.get(i).getCode();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns a position in the separately stored type list, not in the banner list. It gives the
     * first matching index, or -1 when the list is missing, unparsable or lacks the type.
     */
    public int getHomeCodePosition(String type) {
        List<String> homeLabelMessages = getStaticAreaHeadType();
        if (homeLabelMessages != null) {
            for (int i = 0; i < homeLabelMessages.size(); i++) {
                if (homeLabelMessages.get(i) != null) {
                    if (homeLabelMessages.get(i).equals(type)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    public void updateCurrentPlaySong(SongSmallEntity songInfo) {

        // Writes the song as the current video only when no songs are queued and the flag from
        // setIsCurrentPlayAlreadySong is false. Example: sum "" with the flag false writes it; sum
        // "3" or a true flag leaves storage unchanged.
        if (StringUtils.isEmpty(UserProvider.getInstance().getAlreadySongSum()) ||
                UserProvider.getInstance().getAlreadySongSum().equals("0")
        ) {
            //没有点歌
            if (!UserProvider.getInstance().getIsCurrentPlayAlreadySong()) {
                // The global picture_set value becomes the per-video quality. If it is the unset
                // -1, getPlayUrl later falls back to the global setting and then to its argument.
                UserProvider.getInstance().setVideoData(songInfo.getPalyUrl(), songInfo.getPlayUrl2(), songInfo.getName(), songInfo.getSinger(), UserProvider.getInstance().getPictureSet());
            }
        }


    }
}
