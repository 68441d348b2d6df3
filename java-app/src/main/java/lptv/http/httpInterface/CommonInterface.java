/*
 * Sends the shared app requests (favorites, package and membership info, log upload,
 * announcements, payment channel) and handles their replies in one static callback that dispatches
 * on each request's title string. A package-info reply copies the user fields into BaseConfig
 * globals. It may then zip and upload the logs, and it always restarts the favorites sync at page
 * 1. That sync then pages itself forward. The static fields page and WHETHER are state shared
 * between the request methods and the callback.
 */
package lptv.http.httpInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.UserControl;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.activity.MycenterNewBuyTypeActivity;
import com.jaldavio.activity.MycenterNewOwnBuyActivity;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.utils.InterfaceStitchingutil;
import com.utils.MyUtil;
import com.synerel.sdk.download.FileDirManager;

import java.util.ArrayList;

import lptv.Bean.ChannelPaymentBean;
import lptv.Bean.PackageInformationBean;
import lptv.auxiliaryclass.DataFactory;
import lptv.auxiliaryclass.KeysValue;
import lptv.auxiliaryclass.LogUtil;
import lptv.auxiliaryclass.StaticClassBean;
import lptv.fileOperation.FileHelper;
import lptv.fileOperation.LogUtils;
import lptv.http.HttpOKUrl;

import org.greenrobot.eventbus.EventBus;

//此类为公用的拼接类

public class CommonInterface {
    /**
     * Current favorites page. FAVORITES(int) sets it and the "收藏全部列表" reply advances it, so two
     * overlapping sync chains would write the same field.
     */
    public static int page = 1;
    /**
     * Stays true until a log upload succeeds, or until a package-info reply finds no token or
     * islog not equal to 1. While it is true, every package-info reply repeats the zip-and-upload
     * step.
     */
    public static boolean WHETHER = true;


    /**
     * This one callback serves every request below. Each request passes a title key, and dispose
     * and fail switch on it, so the case strings must match the keys used in those request methods
     * exactly.
     */
    static ReqInterface reqInterface = new ReqInterface() {//公用模块请求接口回调进行处理
        @Override
        public void dispose(String stitle, Object myobject) {

            switch (stitle) {
                case "收藏全部列表":
                    // A null reply or a missing data array gives an empty list instead of an
                    // exception.
                    SongSearchInfo mydate = myobject == null ? null : (SongSearchInfo) lptv.auxiliaryclass.DataFactory.getInstanceByJson(myobject.toString(), SongSearchInfo.class);
                    ArrayList<SongInfo> list = (mydate == null || mydate.data == null) ? new ArrayList<SongInfo>() : mydate.data;
                    // Page 1 starts a fresh sync, so the cached favorites are cleared before the
                    // merge.
                    if (page == 1) {
                        FavoriteController.getInstance().clearFavoriteArrayList();
                    }
                    FavoriteController.getInstance().getMapAddList(list);
                    //满一页则继续请求下一页
                    if (list.size() == 30) {
                        // A full page of 30 means more may follow. For example, 65 favorites load
                        // as page 1 (30), page 2 (30) and page 3 (5). Only the short last page
                        // posts EventSongChange, and an exact multiple of 30 ends with one empty
                        // page.
                        page++;
                        FAVORITES(page);
                    } else {
                        //通知收藏歌曲已更新
                        EventBus.getDefault().post(new EventSongChange());

                    }
                    break;

                case "用户会员信息和套餐列表":   //用户会员信息
                    try {
                        // If parsing fails or the user object is missing, control drops to the
                        // catch below, which only prints the trace. BaseConfig fields assigned
                        // before the failing step keep their new values.
                        PackageInformationBean userInfo = (PackageInformationBean) DataFactory.getInstanceByJson(myobject.toString(), PackageInformationBean.class);
                        BaseConfig.isvip = userInfo.getUser().getIsvip();

                        BaseConfig.remain = userInfo.getUser().getRemain();
                        BaseConfig.total = userInfo.getUser().getTotal();
                        BaseConfig.used = userInfo.getUser().getUsed();
                        BaseConfig.islog = userInfo.getUser().getIslog();
                        UserControl.getInstance().setUserInfo(userInfo.getUser());
                        if (WHETHER) {
                            String token = PreferencesManager.getInstance().getString("token", "");
                            // Logs are uploaded only when a token is stored and the server's islog
                            // flag is 1. Otherwise the old archive is deleted and the log step
                            // stays off until the process restarts.
                            if (!TextUtils.isEmpty(token) && BaseConfig.islog == 1) {
                                //压缩日志并上传
                                FileHelper.ZipFolder(LogUtils.getConfig().getDefaultDir(), FileDirManager.getFilePath() + FileHelper.ZIPFILEPATE);
                                // A successful upload replies under "日志上传", and that case clears
                                // WHETHER.
                                FILEUPLOAD(FileDirManager.getFilePath() + FileHelper.ZIPFILEPATE);
                            } else {
                                //删除之前已生成的日志压缩文件
                                FileHelper.deleteFileName(FileDirManager.getFilePath() + FileHelper.ZIPFILEPATE);
                                WHETHER = false;
                            }
                        }

                        StaticClassBean.packageInformationBean = userInfo;
                        EventBus.getDefault().post(userInfo);
                        // Every package-info reply restarts the favorites sync from page 1.
                        FAVORITES(1);

                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case "日志上传"://日志上传
                    // Reached only when the upload succeeds. It passes the log folder path, not
                    // the archive path.
                    FileHelper.deleteFileName(LogUtils.getConfig().getDefaultDir());
                    WHETHER = false;
                    break;

                case "获取渠道支付方式"://获取渠道支付方式

                    ChannelPaymentBean channelPaymentBean = (ChannelPaymentBean) lptv.auxiliaryclass.DataFactory.getInstanceByJson(myobject.toString(), ChannelPaymentBean.class);
                    // The checks run in order. hasPaypal 1 wins; otherwise hasInnerPay 0 opens the
                    // own-buy screen and 1 opens the VIP screen. Any other hasInnerPay value opens
                    // nothing.
                    if (channelPaymentBean.getHasPaypal() == 1) {
                        MycenterNewBuyTypeActivity.startMe(PcApplication.getContext());
                    } else if (channelPaymentBean.getHasInnerPay() == 0) {
                        MycenterNewOwnBuyActivity.startMe(PcApplication.getContext(), false);
                    } else if (channelPaymentBean.getHasInnerPay() == 1) {
                        Intent intent = new Intent(PcApplication.getContext(), MycenterBuyVipActivity.class);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (!(PcApplication.getContext() instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        PcApplication.getContext().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void fail(String stitle, Object message) {
            // Of the titles matched here, only the payment lookup acts on failure, and it falls
            // back to the VIP purchase screen.
            switch (stitle) {
                case "收藏列表":
                    break;
                case "获取渠道支付方式"://获取渠道支付方式

                    Intent intent = new Intent(PcApplication.getContext(), MycenterBuyVipActivity.class);
                    if (!(PcApplication.getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    PcApplication.getContext().startActivity(intent);
                    break;
            }
        }

    };

    /**
     * 公用模块
     * 传入数组拼接成json格式
     *
     * @param ciphertext
     * @return
     */
    public static String ArrayStringJSON(String... ciphertext) {//array 数组
        // Callers pass a flat array of alternating keys and values, such as
        // {"page","1","uid",uid}.
        String jsonString = KeysValue.StringKeyValue(ciphertext).toString();
        return jsonString;
    }

    /**
     * 公用模块
     * 传入数组拼接成json格式
     * [ciphertext]字典字符串
     * key:谁用请求这，谁写key
     */
    public static void FAVORITES(String key, String ciphertext, ReqInterface reqInterface) {
        //传入interfaceUrl Constant
        ReqReturn.getParameter(key, HttpOKUrl.FAVORITES, ciphertext, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 公用模块
     * <p>
     * 我的收藏
     *
     * @param count 页数（每页30条）,默认传【1】即可
     */
    public static void FAVORITES(int count) {
        page = count;
        // Without a logged-in uid no request is sent, but page has still been reset.
        if (LoginControl.getInstance().uid != null) {
            // per_page 30 must match the full-page test in the favorites reply handler, or paging
            // would stop early or loop.
            String[] map1 = {"per_page", 30 + "", "page", count + "", "uid", LoginControl.getInstance().uid};
            ReqReturn.getParameter("收藏全部列表", HttpOKUrl.FAVORITES, ArrayStringJSON(map1), reqInterface, BaseApplication.getAppContext());
        }
    }

    /**
     * 公用模块
     * 传入数组拼接成json格式
     */
    public static void VERSION(String key, String ciphertext, ReqInterface reqInterface) {
        //传入interfaceUrl Constant
        ReqReturn.getParameter(key, HttpOKUrl.VERSION, ciphertext, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 公用模块
     * 传入数组拼接成json格式 获取公告图
     */
    public static void ANNOUNCE(String ciphertext) {
        //传入interfaceUrl Constant
        ReqReturn.getParameter("获取公告图", HttpOKUrl.ANNOUNCE, ciphertext, reqInterface, BaseApplication.getAppContext());
    }

    /**
     * 公用模块
     * 上传日志文件
     */
    public static void FILEUPLOAD(String fileFath) {
        //传入interfaceUrl Constant
        ReqReturn.upLoadFile("日志上传", HttpOKUrl.FILEUPLOAD, fileFath, reqInterface, BaseApplication.getAppContext());
    }


    /**
     * @param map1
     * @param apiCallback
     * @param requestTag
     */
    public static void GETPACKAGES(String[] map1, APICallback apiCallback, long requestTag) {//用户已购套餐和会员信息
        String jsonString = KeysValue.StringKeyValue(map1).toString();

        LogUtil.e(jsonString);
        // Unlike the other helpers, this one also hands apiCallback and requestTag to ReqReturn.
        ReqReturn.getParameter("用户会员信息和套餐列表", HttpOKUrl.GETPACKAGES, jsonString, reqInterface, BaseApplication.getAppContext(), apiCallback, requestTag);
    }

    /**
     * 获取渠道支付方式
     */
    public static void DEVICEPLAYTYPE(Context mcontext) {


        // The same timestamp reading goes into both the signature and the payload.
        long timestamp = System.currentTimeMillis();
        String signature = InterfaceStitchingutil.signature2(timestamp, MyUtil.getChannel());
        //可变的字典数组
        String[] map1 = {"timestamp", String.valueOf(timestamp), "signature", signature, "code", MyUtil.getChannel()};

        String jsonString = KeysValue.StringKeyValue(map1).toString();
        LogUtil.e(jsonString);
        // Uses the caller's context, not the application context used by the other helpers.
        ReqReturn.getParameter("获取渠道支付方式", HttpOKUrl.DEVICEPLAYTYPE, jsonString, reqInterface, mcontext);
    }


}
