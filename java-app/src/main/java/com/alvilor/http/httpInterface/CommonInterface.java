/*
 * Builds the parameter string for each backend endpoint and hands it to ReqReturn along with a
 * head label, which reqInterface switches on. Most methods gather uid, timestamp, channel and
 * version values, sign a chosen subset with HttpOKUrl.signature, and append the signature to the
 * full pair list. Results go either to the caller's ReqInterface or to the shared reqInterface.
 * There the package result refreshes BaseConfig, restarts the paged favorites fetch and may upload
 * logs, and the payment result opens the purchase screen. Static fields carry state from a request
 * to its callback: page, payment, WHETHER, devicepContext and the notice flag.
 */
package com.alvilor.http.httpInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.FormBody;

import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.auxiliaryclass.KeysValue;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.BaseConfigBean;
import com.alvilor.bean.ChannelPaymentBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.fileoperation.FileHelper;
import com.alvilor.fileoperation.LogUtils;
import com.alvilor.http.HttpOKUrl;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.utils.OtherUtil;
import com.synerel.sdk.download.FileDirManager;
import com.synerel.sdk.download.utils.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonInterface {

    /**
     * Holds the last parsed payment options. dispose replaces it when the payment result arrives
     * and fail sets it to null, so readers must allow null.
     */
    public static ChannelPaymentBean payment = new ChannelPaymentBean();
    /**
     * 判断是否需要上传日志
     */
    public static boolean WHETHER = true;
    /**
     * Set by DEVICEPLAYTYPE before its request and used by dispose to start the purchase screen.
     * It keeps whatever context was passed until the next call replaces it.
     */
    public static Context devicepContext;
    /**
     * Page of the running favorites fetch. FAVORITES(int) writes it before sending, and dispose
     * reads it to decide whether to clear the list and which page to fetch next.
     */
    public static int page = 1;/*当前页*/
    /**
     * Written by the four-argument GETPACKAGES and read by both result paths to decide on a toast.
     * Because there is a single field, the last caller's choice applies to any package result that
     * arrives after it.
     */
    private static volatile boolean Is_need_UserInfo_Notice;



    /****
     * 公告
     *
     * @param head
     */
    public static void ANNOUNCE(String head, ReqInterface reqInterfaces) {
        // The uid comes from LoginControl, version from getversionName and version_new from
        // getversionName1.
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();

        // Only the timestamp is signed. The uid, channel and version values travel unsigned beside
        // it.
        String Validate = HttpOKUrl.signature(ArrayStringJSON("timestamp", "" + MillisSpecs));

        String[] signature = new String[]{
                "uid", uid,
                "timestamp", "" + MillisSpecs,
                "umengchannel", umengchannel,
                "signature", Validate, "version", version,
                "version_new", OtherUtil.getversionName1()
        };
        String data = KeysValue.StringKeyValue(signature).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "announce", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 更新用户和订单信息
     *
     * @param key
     */
    public static void GETPACKAGES(String[] key, APICallback callback, long tag, boolean is_need_UserInfo_Notice) {
        // The flag is stored before sending so that the shared handler, reached through the head
        // 用户会员信息和套餐列表, can decide on toasts. That result also refreshes BaseConfig, restarts the
        // favorites fetch and may zip and upload logs. The callback and tag are handed to
        // ReqReturn together with it.
        Is_need_UserInfo_Notice = is_need_UserInfo_Notice;

        String data = KeysValue.StringKeyValue(key).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("用户会员信息和套餐列表", "get/packages", data, reqInterface, BaseApplication.getAppContext(),callback,tag);

    }

    /**
     * Calls the same endpoint but with the caller's own handler, so none of the BaseConfig,
     * favorites or log-upload steps of the shared handler run.
     */
    public static void GETPACKAGES(String head, String[] key, ReqInterface reqInterfaces) {
        String data = KeysValue.StringKeyValue(key).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "get/packages", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /****
     * 首页视频数据收集
     */
    public static void VEDIO_COLLECT(SongInfo songInfo, String auth) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();

        String[] Joint = new String[]{"uid", uid,
                "version_new", version_new,
                "umengchannel", umengchannel,
                "timestamp", "" + MillisSpecs
        };

        // The signature covers uid, version_new, channel and timestamp. The song code, name,
        // singer and auth are sent unsigned.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(Joint));

        String[] signature = new String[]{
                "umengchannel", umengchannel,
                "version_new", version_new,
                "uid", uid,
                "code", songInfo.code,
                "name", songInfo.name,
                "singer", songInfo.singer,
                "auth", auth,
                "timestamp", "" + MillisSpecs,
                "signature", Validate
        };
        String data = KeysValue.StringKeyValue(signature).toString();
        KtvLg.e(data);
        // The shared handler has an empty case for this head, so the response changes no state.
        ReqReturn.getParameter("首页视频数据收集", "vedio_collect", data, reqInterface, BaseApplication.getAppContext());

    }

    public static void zhuyinSONGS(String head, String typeCode, String page, ReqInterface reqInterface) {


        // Matches songs whose musicZhuYin value fits right_like against the given code, 30 per
        // page. The "filter[" + 0 + "]" form builds the literal key filter[0].
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "page", page, "per_page", "30",
                "filter[" + 0 + "].matchType", "right_like",
                "filter[" + 0 + "].matchName", "musicZhuYin",
                "filter[" + 0 + "].matchValue", typeCode
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs", data, reqInterface, BaseApplication.getAppContext());
    }

    /*****
     * 歌手接口（注音）
     *
     * @param zhuyin
     * @param type
     * @param reqInterface
     */
    public static void zhuyinSINGERS(String head, String zhuyin, String page, String type, ReqInterface reqInterface) {
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        // The device id, not the login uid, fills the uid field in all three arrays below.
        String tid = DeviceUuidFactory.getDeviceId();
        String operationtype = "";
        String areaTypes;
        String matchValue;
        // type 决定地区类型（area_type）与歌手类型（type）
        switch (type) {
            case "1":
                areaTypes = "1";
                matchValue = "1";
                operationtype = "=";
                break;
            case "2":
                areaTypes = "1";
                matchValue = "2";
                operationtype = "=";
                break;
            case "3":
                areaTypes = "1";
                matchValue = "4";
                operationtype = "=";
                break;
            case "4":
                areaTypes = "2,3";
                matchValue = "1";
                operationtype = "in";
                break;
            case "5":
                areaTypes = "2,3";
                matchValue = "2";
                operationtype = "in";
                break;
            case "6":
                areaTypes = "2,3";
                matchValue = "4";
                operationtype = "in";
                break;
            case "7":
                areaTypes = "4";
                matchValue = "";
                break;
            case "8":
                areaTypes = "5,6";
                matchValue = "";
                break;
            case "9":
                areaTypes = "7";
                matchValue = "";
                break;
            default:
                areaTypes = "";
                matchValue = "";
                break;
        }
        // With type 5, page 2 and zhuyin x, this sends 60 per page, filter[0] in area_type 2,3,
        // filter[1] = type 2, and filter[2] right_like singerZhuYin x.
        String[] all = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", operationtype, "filter[0].matchName", "area_type", "filter[0].matchValue", areaTypes,
                "filter[1].matchType", "=", "filter[1].matchName", "type", "filter[1].matchValue", matchValue,
                "filter[2].matchType", "right_like", "filter[2].matchName", "singerZhuYin", "filter[2].matchValue", zhuyin};
        String[] zhuyinOnly = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", "right_like", "filter[0].matchName", "singerZhuYin", "filter[0].matchValue", zhuyin};
        String[] areaOnly = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", "in", "filter[0].matchName", "area_type", "filter[0].matchValue", areaTypes,
                "filter[1].matchType", "right_like", "filter[1].matchName", "singerZhuYin", "filter[1].matchValue", zhuyin};
        String[] juxtapose;
        // Types 1 to 6 send all three filters. Types 7 to 9 send the area filter with a fixed in
        // operator plus the zhuyin filter. Any other type sends the zhuyin filter alone, so
        // operationtype matters only for types 1 to 6.
        switch (type) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
                juxtapose = all;
                break;
            case "7":
            case "8":
            case "9":
                juxtapose = areaOnly;
                break;
            default:
                juxtapose = zhuyinOnly;
                break;
        }
        String http = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(http);

        ReqReturn.getParameter(head, "singers", http, reqInterface, BaseApplication.getAppContext());
    }


    /***
     * 获取专题
     */
    public static void TOPICS_TOPICSSONG(String head, int page, String id, ReqInterface reqInterface) {

        // The label passed on is always 获取专题接口, whatever head the caller gives. It asks for 30
        // items per page, with page as the page number.
        String data = ArrayStringJSON("pagesize", "30",
                "pagernumber", "" + page,
                "id", id,
                "umengchannel", MyUtil.getChannel()
        );
        ReqReturn.getParameter("获取专题接口", "topics/topicssong", data, reqInterface, BaseApplication.getAppContext());
    }

    /***
     * 获取专题
     */
    public static void TOPICS_TOPICSSONG1(String head, int page, String id, ReqInterface reqInterface) {

        // Here page becomes the page size and the page number stays 1, so page 50 asks for the
        // first 50 items in one response.
        String data = ArrayStringJSON("pagesize", "" + page,
                "pagernumber", "1",
                "id", id,
                "umengchannel", MyUtil.getChannel()
        );
        ReqReturn.getParameter("获取专题接口", "topics/topicssong", data, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 热搜轮播
     */
    public static void TOPICS_SINGTYPEIMG(String head, ReqInterface reqInterface) {

        // Sends the device id as uid instead of the login uid, and nothing is signed.
        String data = KeysValue.StringKeyValue(
                "umengchannel", MyUtil.getChannel(),
                "version", OtherUtil.getversionName(),
                "version_new", OtherUtil.getversionName1(),
                "uid", DeviceUuidFactory.getDeviceId()
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "topics/singtypeimg", data, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 猜你喜欢
     */
    public static void TOPICS_SEARCHGUESSLIKE(String head, String page, ReqInterface reqInterface) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();

        String[] juxtapose = new String[]{"uid", uid
                , "version_new", version_new,
                "umengchannel", umengchannel,
                "timestamp", "" + MillisSpecs};
        // Signs uid, version_new, channel and timestamp. The page number and page size are sent
        // unsigned.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String data = KeysValue.StringKeyValue(
                "uid", uid,
                "pagernumber", page,
                "pagesize", "30",
                "version_new", version_new,
                "umengchannel", umengchannel,
                "timestamp", "" + MillisSpecs,
                "signature", Validate,
                "version_new", OtherUtil.getversionName1()
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "topics/searchguesslike", data, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * banner和广告
     *
     * @param head
     * @param reqInterfaces
     */
    public static void ADVERTISEMENT(String head, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String autumn = MyUtil.getChannel();

        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs};


        // Only the timestamp is signed, although the channel is sent as well.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String data = KeysValue.StringKeyValue("timestamp", MillisSpecs + "", "umengchannel", "" + autumn,
                "signature", Validate).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "advertisement", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 商城商品列表
     *
     * @param page
     * @param reqInterfaces
     */
    public static void getShopPictureList(int page, ReqInterface reqInterfaces) {

        // Unsigned. The page size is fixed at 30, and page is the caller's page number.
        String data = KeysValue.StringKeyValue(
                "umengchannel", MyUtil.getChannel(),
                "per_page", "30",
                "page", "" + page
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("获取商城商品列表", "shopslists", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 按歌手搜索歌曲
     *
     * @param song
     * @param page
     * @param reqInterface
     */
    public static void SONGS1(String head, String song, String page, ReqInterface reqInterface) {
        // Matches on the singer field with right_like, 30 per page, unsigned.
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "page", page, "per_page", "30",
                "filter[" + 0 + "].matchType", "right_like",
                "filter[" + 0 + "].matchName", "singer",
                "filter[" + 0 + "].matchValue", song
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs", data, reqInterface, BaseApplication.getAppContext());
    }

    /***
     * 歌手接口
     *
     * @param pinyin
     * @param type
     * @param reqInterface
     */
    public static void SINGERS(String head, String pinyin, String page, String type, ReqInterface reqInterface) {
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        // As in zhuyinSINGERS, the device id fills uid and the same type table applies, with
        // pinyin_code as the name filter in place of singerZhuYin.
        String tid = DeviceUuidFactory.getDeviceId();
        String operationtype = "";
        String areaTypes;
        String matchValue;
        // type 决定地区类型（area_type）与歌手类型（type）
        switch (type) {
            case "1":
                areaTypes = "1";
                matchValue = "1";
                operationtype = "=";
                break;
            case "2":
                areaTypes = "1";
                matchValue = "2";
                operationtype = "=";
                break;
            case "3":
                areaTypes = "1";
                matchValue = "4";
                operationtype = "=";
                break;
            case "4":
                areaTypes = "2,3";
                matchValue = "1";
                operationtype = "in";
                break;
            case "5":
                areaTypes = "2,3";
                matchValue = "2";
                operationtype = "in";
                break;
            case "6":
                areaTypes = "2,3";
                matchValue = "4";
                operationtype = "in";
                break;
            case "7":
                areaTypes = "4";
                matchValue = "";
                break;
            case "8":
                areaTypes = "5,6";
                matchValue = "";
                break;
            case "9":
                areaTypes = "7";
                matchValue = "";
                break;
            default:
                areaTypes = "";
                matchValue = "";
                break;
        }
        String[] all = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", operationtype, "filter[0].matchName", "area_type", "filter[0].matchValue", areaTypes,
                "filter[1].matchType", "=", "filter[1].matchName", "type", "filter[1].matchValue", matchValue,
                "filter[2].matchType", "right_like", "filter[2].matchName", "pinyin_code", "filter[2].matchValue", pinyin};
        String[] pinyinOnly = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", "right_like", "filter[0].matchName", "pinyin_code", "filter[0].matchValue", pinyin};
        String[] areaOnly = {"umengchannel", umengchannel, "version", version, "version_new", version_new, "uid", tid,
                "page", page, "per_page", "60",
                "filter[0].matchType", "in", "filter[0].matchName", "area_type", "filter[0].matchValue", areaTypes,
                "filter[1].matchType", "right_like", "filter[1].matchName", "pinyin_code", "filter[1].matchValue", pinyin};
        String[] juxtapose;
        // Uses the same selection as zhuyinSINGERS: types 1 to 6 send all three filters, 7 to 9
        // send the area and pinyin filters, and anything else sends the pinyin filter alone.
        switch (type) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
                juxtapose = all;
                break;
            case "7":
            case "8":
            case "9":
                juxtapose = areaOnly;
                break;
            default:
                juxtapose = pinyinOnly;
                break;
        }
        String http = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(http);

        ReqReturn.getParameter(head, "singers", http, reqInterface, BaseApplication.getAppContext());
    }

    /***
     * 添加已唱歌曲
     *
     * @param code
     * @param reqInterfaces
     */
    public static void ADDALREADYSONGS(String head, String code, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        // The signature covers only uid and timestamp. The codes, channel, versions and
        // experience_sign go unsigned.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        // experience_sign comes from preferences and is an empty string when none is stored.
        String[] Joint = new String[]{"codes", code, "uid", uid,
                "timestamp", MillisSpecs + "", "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1(),
                "experience_sign", PreferencesManager.getInstance().getString("experience_sign", "")};
        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "addalreadysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /***
     * 收藏歌曲
     *
     * @param code
     * @param reqInterfaces
     */
    public static void ADDFAVORITES(String head, String code, final ReqInterface reqInterfaces) {
        LoginControl.getInstance().getUidDate();


        // Sends no uid and no signature, only the song code, timestamp, channel and versions.
        String data = KeysValue.StringKeyValue("songCode", code, "timestamp", System.currentTimeMillis() + "",
                "umengchannel", MyUtil.getChannel(),
                "version", OtherUtil.getversionName(),
                "version_new", OtherUtil.getversionName1()

        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "addfavorites", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /***
     * 插队列表
     *
     * @param code
     * @param reqInterfaces
     */
    public static void ADDPLAYSONGS(String head, String alid, String code, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        // Signed over uid and timestamp like ADDALREADYSONGS. songscode and alid are sent
        // unsigned.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String[] Joint = new String[]{"songscode", code, "uid", uid, "alid", alid
                , "timestamp", MillisSpecs + "",
                "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(),
                "version_new", OtherUtil.getversionName1()
        };


        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "addplaysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 把键值对拼接成请求参数字符串
     *
     * @param Joint
     * @return
     */
    public static String ArrayStringJSON(String... Joint) {
        // Produces the same pair string as the request data, which HttpOKUrl.signature parses back
        // with KeysValue.getMap before sorting and hashing.
        return KeysValue.StringKeyValue(Joint).toString();
    }

    public static void VERSION(String head, String data, ReqInterface reqInterfaces) {
        // The caller supplies the finished data string; nothing is signed or added here.
        ReqReturn.getParameter(head, "version", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 已唱列表
     *
     * @param page
     * @param reqInterfaces
     */
    public static void ALREADYSONGS(String head, int page, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        // ALREADYSONGS, PLAYSONGS, PRIORALREADYSONGS and DELETEALREADYSONGS all sign uid and
        // timestamp, and send page or alid unsigned with the channel and versions.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        final String[] Joint = new String[]{"page", page + "", "uid", uid,
                "timestamp", MillisSpecs + "", "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "alreadysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 播放列表
     *
     * @param page
     * @param reqInterfaces
     */
    public static void PLAYSONGS(String head, int page, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        final String[] Joint = new String[]{"page", page + "", "uid", uid,
                "timestamp", MillisSpecs + "", "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "playsongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 置顶已唱歌曲
     *
     * @param id
     * @param reqInterfaces
     */
    public static void PRIORALREADYSONGS(String head, String id, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        final String[] Joint = new String[]{"alid", id, "uid", uid,
                "timestamp", MillisSpecs + "", "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};

        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "prioralreadysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 删除已唱列表
     *
     * @param id
     * @param reqInterfaces
     */
    public static void DELETEALREADYSONGS(String head, String id, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        final String[] Joint = new String[]{"alid", id, "uid", uid,
                "timestamp", MillisSpecs + "", "umengchannel", MyUtil.getChannel(),
                "signature", Validate,
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};

        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "deletealreadysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 删除收藏歌曲
     *
     * @param id
     * @param reqInterfaces
     */
    public static void DELETEFAVORITES(String head, String id, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        // Unsigned. The song code goes under songCode, as in ADDFAVORITES.
        String data = KeysValue.StringKeyValue("songCode", id,
                "uid", uid,
                "timestamp", System.currentTimeMillis() + "",
                "umengchannel", MyUtil.getChannel(),
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()).toString();

        KtvLg.e(data);
        ReqReturn.getParameter(head, "deletefavorites", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 收藏列表
     *
     * @param page
     * @param reqInterfaces
     */
    public static void FAVORITES(String head, int page, final ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        // When uid is null nothing is sent and reqInterfaces is never called.
        if (uid != null) {
            String data = ArrayStringJSON("per_page", "30", "page", page
                            + "", "uid", uid
            );
            ReqReturn.getParameter(head, "favorites", data, reqInterfaces, BaseApplication.getAppContext());
        }
    }

    public static void FAVORITES(String head, String data, ReqInterface reqInterfaces) {
        // Sends the caller's finished data string to favorites.
        ReqReturn.getParameter(head, "favorites", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 收藏全部列表，按页依次拉取
     *
     * @param page
     */
    public static void FAVORITES(int page) {
        // Stores the page first because the shared handler reads it when the response arrives.
        // Each full page of 30 triggers the next. For example, 65 favorites load as pages 1, 2 and
        // 3 with 30, 30 and 5 items, and the short page posts EventSongChange; with exactly 60,
        // page 3 returns none and ends the chain.
        CommonInterface.page = page;
        String uid = LoginControl.getInstance().getUidDate();
        // A null uid ends the chain silently, and no EventSongChange is posted.
        if (uid != null) {
            String data = ArrayStringJSON("per_page", "30", "page", page + "", "uid", uid);
            ReqReturn.getParameter("收藏全部列表", "favorites", data, reqInterface, BaseApplication.getAppContext());
        }
    }

    public static void SONGS(String head, String singer, String name, String page, ReqInterface reqInterface) {
        // Uses an exact = match on both singer and name, 10 per page.
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "page", page, "per_page", "10",
                "filter[" + 0 + "].matchType", "=",
                "filter[" + 0 + "].matchName", "singer",
                "filter[" + 0 + "].matchValue", singer,
                "filter[" + 1 + "].matchType", "=",
                "filter[" + 1 + "].matchName", "name",
                "filter[" + 1 + "].matchValue", name
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs", data, reqInterface, BaseApplication.getAppContext());
    }

    public static void SONGS(String head, String song, String page, ReqInterface reqInterface) {
        // Matches pinyin_code with right_like, 30 per page.
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "page", page, "per_page", "30",
                "filter[" + 0 + "].matchType", "right_like",
                "filter[" + 0 + "].matchName", "pinyin_code",
                "filter[" + 0 + "].matchValue", song
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs", data, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 歌手歌曲搜索接口
     *
     * @param song         歌手
     * @param spansPalSong 歌名
     * @param page         当前页
     * @param perPage      每页条数
     * @param reqInterface
     */
    public static void SONGS_VOICE(String head, String song, String spansPalSong, String page, String perPage, ReqInterface reqInterface) {


        // Both singer and name use right_like, with the page size taken from the caller.
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "page", page, "per_page", perPage,
                "filter[" + 0 + "].matchType", "right_like",
                "filter[" + 0 + "].matchName", "singer",
                "filter[" + 0 + "].matchValue", song,
                "filter[" + 1 + "].matchType", "right_like",
                "filter[" + 1 + "].matchName", "name",
                "filter[" + 1 + "].matchValue", spansPalSong
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs", data, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 获取歌曲播放信息
     *
     * @param code
     * @param reqInterfaces
     */
    public static void PLAY(String head, String code, final ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        String[] juxtapose = new String[]{"songscode", code
                , "timestamp", "" + MillisSpecs};
        // Only songscode and timestamp are signed, and the request goes through getParameter2
        // instead of getParameter.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String[] Joint = new String[]{"songscode", code, "umengchannel", umengchannel, "version_new", version_new,
                "version", version, "uid", uid, "timestamp", "" + MillisSpecs, "signature", Validate};
        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter2(head, "play", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 用户信息
     *
     * @param head
     * @param reqInterfaces
     */
    public static void USER_ME(String head, ReqInterface reqInterfaces) {


        // Calls get/packages like GETPACKAGES, but with the channel under code and the caller's
        // own handler, so the shared package handling does not run.
        String data = KeysValue.StringKeyValue("code", MyUtil.getChannel(),
                "appversion", OtherUtil.getversionName(), "page", "1",
                "version_new", OtherUtil.getversionName1()
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "get/packages", data, reqInterfaces, BaseApplication.getAppContext());
    }

    public static void PLAYSONGSURL(String head, String alid, String code, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        String version = OtherUtil.getversionName();

        String[] juxtapose = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs
                , "songscode", code, "version", version};
        // Unlike most requests here, the signature includes songscode and version besides uid and
        // timestamp. alid, channel, version_new and experience_sign are unsigned, and
        // getParameter1 sends the request.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String experienceSign = PreferencesManager.getInstance().getString("experience_sign", "");
        String[] Joint = new String[]{"uid", uid, "alid", alid, "songscode", code
                , "timestamp", MillisSpecs + "",
                "umengchannel", umengchannel,
                "signature", Validate,
                "version", version,
                "version_new", OtherUtil.getversionName1(),
                "experience_sign", experienceSign,
        };
        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter1(head, "playsongsurl", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 启动页
     */
    public static void COMMON_CONFIG_STARTUP_SCREEN(String head, ReqInterface reqInterfaces) {


        // Sends the device id as uid, unsigned.
        String data = KeysValue.StringKeyValue(
                "umengchannel", MyUtil.getChannel()
                , "version", OtherUtil.getversionName(),
                "version_new", OtherUtil.getversionName1(),
                "uid", DeviceUuidFactory.getDeviceId()
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "common/config/startup_screen", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * app系统配置
     */
    public static void APP_SYSTEM_CONFIG(String head, ReqInterface reqInterfaces) {
        String channelCode = MyUtil.getChannel();
        // Unsigned. The login uid and channel code go to app_system_config, and the result goes to
        // the caller's handler under the caller's head.
        String[] juxtapose = new String[]{"uid", LoginControl.getInstance().getUidDate()
                , "channelCode", channelCode
        };

        String data = KeysValue.StringKeyValue(juxtapose).toString();
        ReqReturn.getParameter(head, "app_system_config", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * app系统配置（固定uid）
     */
    public static void APP_SYSTEM_CONFIG2(String head, ReqInterface reqInterfaces) {
        // Sends the same request with the fixed uid demochannel in place of the login uid.
        String uid = "demochannel";
        String channelCode = MyUtil.getChannel();

        String data = KeysValue.StringKeyValue("uid", uid, "channelCode", channelCode).toString();
        ReqReturn.getParameter(head, "app_system_config", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 商品信息
     *
     * @param head
     * @param code
     * @param phone
     * @param reqInterfaces
     */
    public static void BOOSOOMALLS_GOODS_TINFO_DO(String head, String code, String phone, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs, "code", code};
        // Signs timestamp and code; phone is sent unsigned. The path is relative to the base host,
        // unlike getProductDetail, which calls the shop host directly.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        String data = KeysValue.StringKeyValue("timestamp", MillisSpecs + "", "code", code,
                "phone", phone,
                "signature", Validate).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "boosoomalls/goods/tinfo.do", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 用设备ID获取登录token
     *
     * @param head
     * @param reqInterfaces
     */
    public static void USER_LOGINTOKEN(String head, ReqInterface reqInterfaces) {
        String tid = DeviceUuidFactory.getDeviceId();
        long MillisSpecs = System.currentTimeMillis();
        MyUtil.getChannel();
        OtherUtil.getversionName();

        // Signs and sends the device id as uid together with the timestamp; no channel or version
        // is sent.
        String[] juxtapose = new String[]{"uid", tid
                , "timestamp", "" + MillisSpecs};

        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));


        String data = KeysValue.StringKeyValue("uid", tid, "timestamp", MillisSpecs + "",
                "signature", Validate).toString();

        KtvLg.e(data);
        ReqReturn.getParameter(head, "user/logintoken", data, reqInterfaces, BaseApplication.getAppContext());
    }

    public static void ISXCSHOW(String head, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();

        String[] juxtaposes = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};

        // ISXCSHOW, CLEARALREADYSONGS, CLEARPLAYSONGS and USER_QRCODE all sign uid and timestamp,
        // then send them with the channel, the version values and the signature.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + MillisSpecs,
                "umengchannel", MyUtil.getChannel(),
                "signature", Validate, "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "isxcshow", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 清空已唱列表
     *
     * @param head
     * @param reqInterfaces
     */
    public static void CLEARALREADYSONGS(String head, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtaposes = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};

        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + MillisSpecs,
                "umengchannel", MyUtil.getChannel(),
                "signature", Validate, "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "clearalreadysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 清空插队列表
     *
     * @param head
     * @param reqInterfaces
     */
    public static void CLEARPLAYSONGS(String head, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtaposes = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};

        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + MillisSpecs,
                "umengchannel", MyUtil.getChannel(),
                "signature", Validate, "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "clearplaysongs", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /*****
     * 清空收藏列表
     *
     * @param head
     * @param reqInterfaces
     */
    public static void CLEARFAVORITES(String head, final ReqInterface reqInterfaces) {

        String uid = LoginControl.getInstance().getUidDate();

        final String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + System.currentTimeMillis(),
                "umengchannel", MyUtil.getChannel(),
                "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};

        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        // Unsigned, and sent with PostParameter instead of getParameter.
        ReqReturn.PostParameter(head, "clearfavorites", data, reqInterfaces, BaseApplication.getAppContext());
    }

    public static void WLDS_PAY(String head, String urId, final ReqInterface reqInterfaces) {

        // Unsigned; only the channel and the order code are sent.
        String data = KeysValue.StringKeyValue("umengchannel", MyUtil.getChannel(),
                "order_code", urId).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "wlds_pay", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 获取支付方式接口
     */
    public static void DEVICEPLAYTYPE(Context context) {
        // The context is stored before sending because the shared handler starts the purchase
        // screen from it when this result arrives.
        CommonInterface.setDevicepContext(context);
        long TIMEstamp = System.currentTimeMillis();
        // The signature here comes from InterfaceStitchingutil.signature2 over the timestamp and
        // channel, not from HttpOKUrl.signature.
        String signature = InterfaceStitchingutil.signature2(TIMEstamp, MyUtil.getChannel());
        String[] Joint = new String[]{"timestamp", String.valueOf(TIMEstamp), "signature", signature, "code", MyUtil.getChannel()};
        String data = KeysValue.StringKeyValue(Joint).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("获取渠道支付方式", "devicePlaytype", data, reqInterface, context);
    }

    public static void USER_MINIPROGRAM_QRCODE(String head, ReqInterface reqInterfaces) {
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        // Unsigned; only uid and channel are sent.
        String[] Joint = new String[]{"uid", uid, "umengchannel", umengchannel
        };
        String data = KeysValue.StringKeyValue(Joint).toString();
        ReqReturn.getParameter(head, "user/miniprogram_qrcode", data, reqInterfaces, BaseApplication.getAppContext());
    }


    public static void USER_CANCELLATION(String code, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        long MillisSpecs = System.currentTimeMillis();

        // Signs uid and timestamp; the verification code is sent unsigned. The "" + prefixes turn
        // a null value into the text null.
        String Validate = HttpOKUrl.signature(ArrayStringJSON("uid", uid, "timestamp", "" + MillisSpecs));

        String data = KeysValue.StringKeyValue("timestamp", "" + MillisSpecs,
                "uid", "" + uid,
                "verifcode", "" + code,
                "signature", Validate,
                "umengchannel", "" + umengchannel,
                "version", "" + version,
                "version_new", "" + version_new
        ).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("注销用户", "user/cancellation", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 二维码
     *
     * @param head
     * @param reqInterfaces
     */
    public static void USER_QRCODE(String head, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();


        String[] juxtaposes = new String[]{"uid", uid
                , "timestamp", "" + MillisSpecs};

        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + MillisSpecs,
                "umengchannel", MyUtil.getChannel(),
                "signature", Validate, "version", OtherUtil.getversionName(), "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "user/qrcode", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 退出登录
     *
     * @param head
     * @param reqInterfaces
     */
    public static void USER_SIGNOUT(String head, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String[] juxtaposes = new String[]{"timestamp", "" + MillisSpecs};
        // Only the timestamp is signed, and no uid is sent.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));


        // TV channels send an empty request_category and all others send mobile_app, which matches
        // the path HttpOKUrl.USER_SIGNOUT picks.
        String iscode = HttpOKUrl.isTvChannel() ? "" : "mobile_app";
        String[] juxtapose = new String[]{"timestamp", MillisSpecs + "",
                "umengchannel", "" + umengchannel,
                "request_category", iscode,
                "version_new", OtherUtil.getversionName1(),
                "signature", Validate,
        };


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, HttpOKUrl.USER_SIGNOUT(), data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 手机验证码登录
     *
     * @param phone
     * @param scache 区号
     * @param code   验证码
     * @param reqInterfaces
     */
    public static void MOBILE_SMS_LOGIN(String phone, String scache, String code, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();

        // Signs all seven login fields, and only version_new is left unsigned. The path depends on
        // isTvChannel through HttpOKUrl.MOBILE_SMS_LOGIN.
        String Validate = HttpOKUrl.signature(ArrayStringJSON("timestamp", "" + MillisSpecs,
                "uid", "" + uid,
                "umengchannel", "" + umengchannel,
                "phone", "" + phone,
                "prefix", "" + scache,
                "verifcode", "" + code,
                "version", "" + version));
        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs,
                "uid", "" + uid,
                "umengchannel", "" + umengchannel,
                "phone", "" + phone,
                "prefix", "" + scache,
                "verifcode", "" + code,
                "version", "" + version,
                "signature", Validate,
                "version_new", OtherUtil.getversionName1(),
        };


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("获取手机区号", HttpOKUrl.MOBILE_SMS_LOGIN(), data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 获取手机区号
     */
    public static void requestPHONE_COUNTRY(ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String[] juxtaposes = new String[]{"timestamp", "" + MillisSpecs, "uid", "" + uid, "umengchannel", "" + umengchannel,
                "version_new", OtherUtil.getversionName1()};

        // Signs timestamp, uid, channel and version_new; version is added unsigned.
        final String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs, "uid", "" + uid,
                "umengchannel", "" + umengchannel,
                "version_new", OtherUtil.getversionName1(),
                "signature", Validate, "version", version};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("获取手机区号", "users/phone_country", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 发送手机验证码
     */
    public static void sendMobileSMS(String phone, String prefix, int regType, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String[] juxtaposes = new String[]{"phone", "" + phone, "prefix", "" + prefix,
                "timestamp", "" + MillisSpecs};

        // Signs phone, prefix and timestamp. regType goes out unsigned as type, along with uid,
        // channel and versions.
        final String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        String[] juxtapose = new String[]{"phone", "" + phone, "prefix", "" + prefix, "type", "" + regType, "uid", "" + uid, "timestamp", "" + MillisSpecs,
                "umengchannel", "" + umengchannel,
                "signature", Validate, "version", version, "version_new", OtherUtil.getversionName1()};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("发送手机验证码", "user/mobile_sms", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 交换手机端IP地址
     *
     * @param ip            手机扫码端的IP
     * @param reqInterfaces
     */
    public static void EXCHANGE_IP(String ip, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtaposes = new String[]{"uid", uid, "timestamp", "" + MillisSpecs};

        // Signs uid and timestamp; ip and type are unsigned.
        final String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));
        //0=>手机,1=>电视机
        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs, "uid", "" + uid,
                "type", "" + 0, "ip", "" + ip,
                "signature", Validate,
                "umengchannel", "" + umengchannel,
                "version", "" + version, "version_new", "" + version_new};


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("请求手机端IP地址", "tv/ip_exchange", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 授权登录
     */
    public static void APP_AUTH_LOGIN(String token, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        long MillisSpecs = System.currentTimeMillis();
        String[] juxtaposes = new String[]{"uid", uid, "timestamp", "" + MillisSpecs
        };

        final String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));

        // request_category follows the same TV-or-mobile rule as USER_SIGNOUT.
        String iscode = HttpOKUrl.isTvChannel() ? "" : "mobile_app";
        String[] juxtapose = new String[]{"timestamp", MillisSpecs + "",
                "uid", "" + uid,
                "type", "1",
                "request_category", iscode,
                "signature", Validate,
                "umengchannel", "" + umengchannel,
                "version", "" + version,
                "version_new", "" + version_new,};
        // The global token is replaced before the request is sent, and it stays replaced whether
        // or not the login succeeds. The token itself is not among the pairs.
        BaseConfig.TOKEN = token;
        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("APP授权登录", "tv/login_save", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /***
     * 创建极米订单
     * @param ordersid
     */
    public static void JIMI_CREATE_ORDERS(String ordersid, String packageId, ReqInterface reqInterfaces) {
        String umengchannel = MyUtil.getChannel();
        String version_new = OtherUtil.getversionName1();
        String deviceModel = DeviceUtils.getDeviceModel();

        // Unsigned. Sends the device model from DeviceUtils together with the order and package
        // ids.
        String data = KeysValue.StringKeyValue("umengchannel", "" + umengchannel,
                "version_new", "" + version_new,
                "deviceModel", "" + deviceModel,
                "ordersid", "" + ordersid,
                "packageId", "" + packageId).toString();
        KtvLg.e(data);
        ReqReturn.getParameter("创建极米支付订单", "jimi_create_orders", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 获取加密钥匙
     */
    public static void VIDEO_PASSWORD_CONFIG() {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        // All three sent fields, uid, timestamp and channelcode, are signed. The result goes to
        // the shared handler under 获取加密钥匙.
        String sign = HttpOKUrl.signature(ArrayStringJSON("uid", uid,
                "timestamp", "" + MillisSpecs,
                "channelcode", umengchannel

        ));
        String data = KeysValue.StringKeyValue("uid", uid
                , "channelcode", umengchannel,
                "timestamp", "" + MillisSpecs,
                "signature", sign).toString();
        ReqReturn.getParameter("获取加密钥匙", "video_password_config", data, reqInterface, BaseApplication.getAppContext());
    }


    /**
     * 密码登录
     *
     * @param reqInterfaces
     */
    public static void MOBILE_PASSWORD_LOGIN(String phone, String scache, String code, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String version = OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        // The password is hashed with MD5 first, and that hash is both signed and sent, so the
        // plain text never enters the pairs.
        String md5String = MD5.md5String(code);

        String Validate = HttpOKUrl.signature(ArrayStringJSON("timestamp", "" + MillisSpecs,
                "uid", "" + uid,
                "phone", "" + phone,
                "prefix", "" + scache,
                "password", "" + md5String));
        String[] juxtapose = new String[]{"timestamp", "" + MillisSpecs,
                "uid", "" + uid,
                "phone", "" + phone,
                "prefix", "" + scache,
                "password", "" + md5String,
                "signature", Validate,
                "umengchannel", "" + umengchannel,
                "version", "" + version,
                "version_new", "" + version_new,
        };


        String data = KeysValue.StringKeyValue(juxtapose).toString();
        // Posted through PostParameter1 to the path HttpOKUrl.MOBILE_PASSWORD_LOGIN chooses by
        // channel.
        ReqReturn.PostParameter1("密码登录", HttpOKUrl.MOBILE_PASSWORD_LOGIN(), data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 获取商品详情
     */
    public static void getProductDetail(String head, String code, String phone, ReqInterface reqInterface) {
        long MillisSpecs = System.currentTimeMillis();
        // 签名时不包含phone
        String[] juxtapose = new String[]{"code", code, "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtapose));
        // This string is only logged; the request below adds the four parameters one by one.
        String data = KeysValue.StringKeyValue("code", code,
                "timestamp", "" + MillisSpecs,
                "signature", Validate, "phone", phone).toString();
        // The shop host comes from ktv.shop.url or its default, not from BASE_URL.
        String url = System.getProperty("ktv.shop.url", "http://shop.example") + "/boosoomalls/goods/tinfo.do";
        KtvLg.e("getProductDetail " + data);
        KtvLg.e("getProductDetail " + url);
        // reqInterface in this method is the parameter, which shadows the shared static handler,
        // so both callbacks go to the caller.
        OkHttpUtils.get()
                .url(url)
                .addParams("code", code)
                .addParams("timestamp", "" + MillisSpecs)
                .addParams("phone", "" + phone)
                .addParams("signature", "" + Validate)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KtvLg.e("getProductDetail " + e.getMessage());
                        // Transport errors reach fail with the OkHttpUtils request id as the code.
                        reqInterface.fail(head, id, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KtvLg.e("getProductDetail " + response);
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(response);
                            // getString throws JSONException when status_code or msg is missing,
                            // and that case lands in the 404 branch below.
                            String status_code = jsons.getString("status_code");
                            String msg = jsons.getString("msg");
                            if (status_code.equals("200")) {
                                //成功
                                if (jsons.has("data")) {
                                    if (!TextUtils.isEmpty(jsons.get("data").toString())) {
                                        //根据返回数据类型接收
                                        Object json = new JSONTokener(jsons.get("data").toString()).nextValue();

                                        if (json instanceof JSONObject) {//它是一个JSONObject对象
                                            JSONObject jo = (JSONObject) json;
                                            reqInterface.dispose(head, jo, msg);
                                        } else if (json instanceof JSONArray) { //它是一个JSONOArray对象
                                            JSONArray jsona = (JSONArray) json;
                                            reqInterface.dispose(head, jsona, msg);
                                        } else {
                                            String datas = jsons.get("data").toString();
                                            reqInterface.dispose(head, datas, msg);
                                        }
                                    } else {
                                        // Empty data gives an empty string and missing data gives
                                        // null, so handlers must accept both.
                                        reqInterface.dispose(head, "", msg);
                                    }
                                } else {
                                    reqInterface.dispose(head, null, msg);
                                }
                            } else if (status_code.equals("1002") || status_code.equals("1005")) {
                                //失败
                                reqInterface.fail(head, status_code, msg);
                            } else if (status_code.equals("10000")) {
                                // Status 10000 logs the user out before reporting the failure.
                                // 1002, 1005 and every other non-200 status only report it.
                                LoginControl.getInstance().loginOut();
                                reqInterface.fail(head, status_code, msg);
                            } else {
                                //失败
                                reqInterface.fail(head, status_code, msg);
                            }

                        } catch (JSONException e) {
                            // Parse failures are reported with the code 404 and the exception
                            // message.
                            reqInterface.fail(head, "404", e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e) {
                            reqInterface.fail(head, "404", e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * 设备注册
     */
    public static void DEVICE_REG(String head, ReqInterface reqInterfaces) {
        final String uid = DeviceUuidFactory.getDeviceId();
        final long time = System.currentTimeMillis();
        final String code = MyUtil.getChannel();

        // This signature over uid, code and timestamp appears only in the logged string. The form
        // body carries InterfaceStitchingutil.signature over the time and channel instead.
        String Validate = HttpOKUrl.signature(ArrayStringJSON("uid", uid, "code", code, "timestamp", "" + time));

        final String cpu = Build.BOARD;
        final String brand = Build.BRAND;
        final String cpu_abi = Build.CPU_ABI;
        // MANUFACTURER fills both hardware and madefirm.
        final String hardware = Build.MANUFACTURER;
        final String device = Build.MODEL;

        /**
         * deviceinfo，硬件信息
         * customerworker，生产厂商
         * cpudirect，CPU型号
         * hardware，硬件名称
         * devicesstyle，设备型号
         * madefirm，制造厂商名字
         */
        String[] juxtapose = new String[]{"deviceinfo", cpu,
                "customerworker", brand,
                "cpudirect", cpu_abi,
                "hardware", hardware,
                "devicesstyle", device,
                "madefirm", hardware,
                "uid", uid,
                "code", code,
                "timestamp", "" + time,
                "umengchannel", "" + code,
                "signature", Validate};

        KtvLg.e(KeysValue.StringKeyValue(juxtapose).toString());


        //    okHttp 的post 请求
        FormBody formBody = new FormBody.Builder()
                .add("uid", "" + uid)
                .add("timestamp", "" + time)
                .add("code", "" + code)
                .add("deviceinfo", "" + cpu)
                .add("customerworker", "" + brand)
                .add("cpudirect", "" + cpu_abi)
                .add("hardware", "" + hardware)
                .add("devicesstyle", "" + device)
                .add("madefirm", "" + hardware)
                .add("signature", "" + InterfaceStitchingutil.signature(time, MyUtil.getChannel()))
                .build();


        // Posts the prebuilt form body. umengchannel appears in the logged pairs but not in the
        // form.
        ReqReturn.PostParameter(head, "device_reg", formBody, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * 错误日志上传
     */
    public static void FILEUPLOAD(final String filePath) {
        // The shared handler answers a successful upload by deleting the log folder and the zip
        // and clearing WHETHER. A failure has no case there, so WHETHER stays true.
        ReqReturn.upLoadFile("日志上传", "fileUpload", filePath, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 错误日志上传
     */
    public static void FILEUPLOAD(File file) {
        ReqReturn.upLoadFile("日志上传", "fileUpload", file, reqInterface, BaseApplication.getAppContext());
    }

    private static String getFileName(String pathandname) {

        // Returns the text after the last slash, so /logs/a.zip becomes a.zip; a name without a
        // slash comes back unchanged.
        int start = pathandname.lastIndexOf("/");
        if (start >= 0) {
            pathandname = pathandname.substring(start + 1, pathandname.length());
        }
        return pathandname;

    }


    public static void PLAY_NMEL(String file) {
        // The file argument is passed as the request data string, with no pairs added.
        ReqReturn.getParameter("评分文件", "play_nmel", file, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 歌曲是否付费
     */
    public static void SONGS_ISSONGPAY(String head, String songcode, ReqInterface reqInterfaces) {
        String uid = LoginControl.getInstance().getUidDate();
        long MillisSpecs = System.currentTimeMillis();
        MyUtil.getChannel();
        OtherUtil.getversionName();
        String[] juxtaposes = new String[]{"uid", uid, "timestamp", "" + MillisSpecs, "songcode", songcode};
        // Signs uid, timestamp and songcode, which together with the signature are everything
        // sent.
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));
        String[] juxtapose = new String[]{"songcode", songcode, "uid", uid, "timestamp", "" + MillisSpecs,
                "signature", Validate};
        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "songs/issongpay", data, reqInterfaces, BaseApplication.getAppContext());
    }

    public static void SPECIALUID(String head, String uid, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        MyUtil.getChannel();
        OtherUtil.getversionName();
        // Uses the caller's uid instead of the login uid; uid and timestamp are signed.
        String[] juxtaposes = new String[]{"uid", uid, "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));
        String[] juxtapose = new String[]{"uid", uid, "timestamp", "" + MillisSpecs, "signature", Validate};
        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "specialuid", data, reqInterfaces, BaseApplication.getAppContext());
    }

    /**
     * 播放配置列表
     */
    public static void PLAYCONFIGS_LIST(String head, ReqInterface reqInterfaces) {
        long MillisSpecs = System.currentTimeMillis();
        String umengchannel = MyUtil.getChannel();
        String uid = LoginControl.getInstance().getUidDate();
        OtherUtil.getversionName();
        String version_new = OtherUtil.getversionName1();
        // playtype comes from BaseConfig.DEVICE and is the only value sent unsigned.
        String playtype = BaseConfig.DEVICE;
        String[] juxtaposes = new String[]{"uid", uid, "version_new", version_new, "umengchannel", umengchannel,
                "timestamp", "" + MillisSpecs};
        String Validate = HttpOKUrl.signature(ArrayStringJSON(juxtaposes));
        String[] juxtapose = new String[]{"umengchannel", umengchannel, "playtype", playtype,
                "version_new", version_new, "uid", uid, "timestamp", "" + MillisSpecs, "signature", Validate};
        String data = KeysValue.StringKeyValue(juxtapose).toString();
        KtvLg.e(data);
        ReqReturn.getParameter(head, "playconfigs/list", data, reqInterfaces, BaseApplication.getAppContext());
    }


    /**
     * Shared handler for the requests that take no handler from the caller. dispose and fail
     * switch on the head string, and heads without a case are ignored.
     */
    static ReqInterface reqInterface = new ReqInterface() {
        @Override
        public void dispose(String head, Object object, Object obj) {
            /*****
             * 根据不同类型的标头做不同逻辑处理。
             */
            switch (head) {
                case "收藏全部列表":
                    // A null object or a failed parse yields an empty list, which counts as a
                    // short page and ends the chain.
                    SongSearchInfo mydate = object == null ? null : DataFactory.getInstanceByJson(object.toString(), SongSearchInfo.class);
                    ArrayList<SongInfo> songInfo = (mydate == null || mydate.data == null) ? new ArrayList<SongInfo>() : mydate.data;
                    // Page 1 clears the stored favorites first, so each new chain replaces the
                    // list instead of appending to it.
                    if (page == 1) {
                        FavoriteController.getInstance().clearFavoriteArrayList();
                    }
                    FavoriteController.getInstance().getMapAddList(songInfo);
                    // 30 equals per_page in FAVORITES(int), so a full page means more may follow.
                    if (songInfo.size() == 30) {
                        FAVORITES(page + 1);
                    } else {
                        EventBus.getDefault().post(new EventSongChange());
                    }
                    break;

                case "日志上传":
                    /*****
                     * 上传错误日志成功则清除文件，且把确认是否上传的布尔令为false
                     */
                    FileHelper.deleteFileName(LogUtils.getConfig().getDefaultDir());
                    FileHelper.deleteFileName(FileDirManager.getRootPath() + FileHelper.ZIPFILEPATE);

                    WHETHER = false;
                    break;

                case "用户会员信息和套餐列表":
                    /*****
                     * 获取最新的用户会员信息和套餐列表
                     */
                    KtvLg.e("updateOrdersInfo",head+": "+object.toString());
                    // Toasts only when the last GETPACKAGES caller asked for notice.
                    if(Is_need_UserInfo_Notice){
                        ToastUtils.show("更新用户和订单信息成功");
                    }
                    // Any exception inside this block skips the remaining steps, including the
                    // favorites reload and the log upload.
                    try {
                        PackageInformationBean packageInfo = DataFactory.getInstanceByJson(object.toString(), PackageInformationBean.class);
                        BaseConfig.isvip = packageInfo.getUser().getIsvip();
                        /*****
                         * 剩余次数
                         */
                        BaseConfig.remain = packageInfo.getUser().getRemain();
                        /*****
                         * 用户总次数
                         */
                        BaseConfig.total = packageInfo.getUser().getTotal();
                        /*****
                         * 已用次数
                         */
                        BaseConfig.used = packageInfo.getUser().getUsed();
                        BaseConfig.islog = packageInfo.getUser().getIslog();


                        UserControl.getInstance().setUserInfo(packageInfo.getUser());
                        // The parsed bean is kept in StaticClassBean and also posted on EventBus
                        // for subscribers of PackageInformationBean.
                        StaticClassBean.packageInformationBean = packageInfo;

                        EventBus.getDefault().post(packageInfo);

                        /*****
                         * 获取用户收藏列表
                         */
                        FAVORITES(1);

                        /*****
                         * 判断是否上传日志
                         */
                        if (WHETHER) {
                            // Logs are zipped and uploaded only with a non-empty token and islog
                            // 1. Otherwise WHETHER is cleared, so later package results skip this
                            // check.
                            if (!TextUtils.isEmpty(LoginControl.getInstance().getToken()) && BaseConfig.islog == 1){
                                FileHelper.ZipFolder(LogUtils.getConfig().getDir(), FileDirManager.getRootPath() + FileHelper.ZIPFILEPATE);
                                FILEUPLOAD(FileDirManager.getRootPath() + FileHelper.ZIPFILEPATE);
                            }else {
                                WHETHER = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "获取app的相关系统配置":
                    KtvLg.e("获取app的相关系统配置:" + object.toString());
                    // Copies the privacy flag and topPropo from the parsed config into BaseConfig.
                    BaseConfigBean baseConfigBean = BaseConfigBean.objectFromData(object.toString());
                    BaseConfig.is_privacy = baseConfigBean.getIs_privacy();
                    BaseConfig.topPropo = baseConfigBean.getTopPropo();
                    break;
                case "首页视频数据收集":
                    // do nothing
                    break;
                case "获取渠道支付方式": {
                    /*****
                     * 获取渠道支付方式
                     */
                    KtvLg.i("渠道支付", "获取渠道支付方式 " + object.toString());
                    // The parsed options are stored in the static payment field and also passed to
                    // the purchase screen as the payment extra.
                    payment = DataFactory.getInstanceByJson(object.toString(), ChannelPaymentBean.class);
                    if (payment.getHasInnerPay() != 1){
                        payment.getHasWlds();
                    }

                    Intent intent = new Intent(CommonInterface.getDevicepContext(), MycenterBuyVipActivity.class);
                    intent.putExtra("payment",payment);
                    // NEW_TASK is added when PcApplication's context is not an Activity; the
                    // screen itself is started from devicepContext.
                    if (!(PcApplication.getContext() instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonInterface.getDevicepContext().startActivity(intent);
                    break;
                }
            }
        }

        @Override
        public void fail(final String head, Object code, Object msg) {
            switch (head) {
                case "获取渠道支付方式":

                    /*****
                     * 获取渠道支付方式
                     */
                    payment = null;
                    // On failure payment becomes null and the purchase screen still opens, from
                    // the application context and with no payment extra.
                    Intent intent = new Intent(PcApplication.getContext(), MycenterBuyVipActivity.class);
                    if (!(PcApplication.getContext() instanceof Activity))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PcApplication.getContext().startActivity(intent);
                    break;

                case "用户会员信息和套餐列表":
                    // The failure toast follows the same flag as the success toast.
                    if(Is_need_UserInfo_Notice){
                        ToastUtils.show("更新用户和订单信息失败");
                    }
                    break;


            }


        }
    };

    public static Context getDevicepContext() {
        return devicepContext;
    }

    public static void setDevicepContext(Context devicepContext) {
        CommonInterface.devicepContext = devicepContext;
    }


}
