/*
 * Holds the login state. The token and uid are saved through PreferencesManager and also kept in
 * static fields; the favorite requests read BaseConfig.TOKEN for their Bearer header. loginOut is
 * the single local teardown: FavoriteController calls it on status "10000", and the family and
 * company logout requests call it after the server reports success. Login and VIP refresh calls
 * hand off to UserInfoUtil.UserInfo, while the pay and logout requests go through NetUtil and pass
 * requestTag back to the caller's APICallback. The test methods skip the network and return
 * made-up data after a delay on the application handler.
 */
package com.control;

import android.text.TextUtils;

import okhttp3.Call;

import com.NorteNex.Is_RollThead;
import com.SellaRia.PlayLIstController;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.PackageInformationBean;
import com.model.entity.BuySearchInfo;
import com.model.entity.PayVipInfo;
import com.model.request.LoginOutParam;
import com.model.request.PayVipParam;
import com.model.result.LoginOutResult;
import com.model.result.PayVipResult;
import com.jaldavio.EventBus.EventCreateUid;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.model.BuyInfo;
import com.pc.BaseApplication;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.api.NetUtil;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.utils.DeviceRegistrationUtil;
import com.utils.InterfaceStitchingutil;
import com.utils.TokenUtils;
import com.utils.UserInfoUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginControl {

    /**
     * Created by initInstance on the first getInstance call.
     */
    private static LoginControl sInstance;
    private static final String KEY_TOKEN = "token";//TOKEN
    private static final String KEY_USER_INFO = "user_info";//USER INFO
    private static final String KEY_UID = "uid_new";//UID
    private PackageInformationBean.UserBean mUserInfo; //user info
    /**
     * Static in-memory uid; setUidDate writes it together with preferences, and getUidDate fills
     * it from preferences when it is empty.
     */
    private static String uid;

    public static LoginControl getInstance() {
        initInstance();
        return sInstance;
    }

    /**
     * Copies the saved token into BaseConfig.TOKEN. TokenUtils.UpdateToken runs only when the
     * saved token is not the empty string, which is getToken's default.
     */
    public void initToken() {
        String token = LoginControl.getInstance().getToken();
        BaseConfig.TOKEN = token;
        if (!token.equals("")) {
            TokenUtils.UpdateToken();
        }
        KtvLg.i("initToken:" + BaseConfig.TOKEN);
    }

    /**
     * 刷新页面的唯一参数
     */
    public void setUidDate(String JsonObjectUid) {
        try {
            PreferencesManager.getInstance().putString(KEY_UID, JsonObjectUid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block updates the in-memory uid and posts EventCreateUid even when
            // saving to preferences throws. The flag is false for a null or empty uid and true
            // otherwise.
            uid = JsonObjectUid;
            if (TextUtils.isEmpty(JsonObjectUid)) {
                EventBus.getDefault().post(new EventCreateUid(false));
            } else {
                EventBus.getDefault().post(new EventCreateUid(true));
            }
        }
    }

    /**
     * 获取刷新页面的唯一参数
     */
    public String getUidDate() {
        // Reads preferences only when the cached uid is null or empty, passing that cached value
        // as the default.
        if (TextUtils.isEmpty(uid)) {
            uid = PreferencesManager.getInstance().getString(KEY_UID, uid);
        }
        return uid;
    }

    public void clearUidDate() {
        // Saves an empty string under KEY_UID but leaves the static uid as it was, so getUidDate
        // keeps returning the cached value until setUidDate replaces it.
        PreferencesManager.getInstance().putObject(KEY_UID, "");
    }


    /**
     * 初始化参数
     */
    public void initDevice() {
        // getdevice returns BaseConfig.DEVICE, so this writes the same value back and logs it.
        String device = LoginControl.getInstance().getdevice();
        BaseConfig.DEVICE = device;
        KtvLg.i("initDevice:" + BaseConfig.DEVICE);
    }

    /**
     * 保存设置设备码
     */
    public void setdevice(String device) {
        // Sets both DEVICE and DEVICE1; unlike setToken, nothing is saved to preferences.
        BaseConfig.DEVICE = device;
        BaseConfig.DEVICE1 = device;
    }


    /**
     * 获取设置设备码
     */
    public String getdevice() {
        return BaseConfig.DEVICE;
    }


    /**
     * 保存设置TOKEN
     */
    public void setToken(String token) {
        // Saves first, then updates BaseConfig.TOKEN, so requests built afterwards in this process
        // carry the new token.
        PreferencesManager.getInstance().putString(KEY_TOKEN, token);
        BaseConfig.TOKEN = token;
    }

    public void CleanServerToken() {
        // The time is read once, so the timestamp parameter and the signature are built from the
        // same value. The uid is read twice from getUidDate, and both success and error responses
        // are ignored.
        final long time = System.currentTimeMillis();
        OkHttpUtils
                .get()
                .url(Contants.URL_CLEAR_TOKEN)
                .addParams("uid", LoginControl.getInstance().getUidDate()) // 传入uid
                .addParams("timestamp", "" + time) // 传入时间戳
                .addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time)) //获取签名
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 获取TOKEN
     */
    public String getToken() {
        String newToken = PreferencesManager.getInstance().getString(KEY_TOKEN, "");
        KtvLg.i("getToken:" + newToken);
        return newToken;
    }

    public void clearToken() {
        PreferencesManager.getInstance().putString(KEY_TOKEN, "");
        BaseConfig.TOKEN = "";
    }


    /**
     * Logs out locally and sends no logout request itself. Caches, user info and the token are
     * cleared first. The selected-song list is then requested and the device registered again, the
     * logout and empty-package events are posted, the play list and favorites are emptied, and the
     * roll thread starts if Is_Need_roll is set. Finally, ListSongBean events with 0 are posted
     * for the sung, favorite and selected lists.
     */
    public void loginOut() {
        //播放列表缓存更新
        PlayLIstController.getInstance().clearPlayListCache();
        //UserInfo
        mUserInfo = null;
        //TOKEN
        clearToken();
        //User
        UserControl.getInstance().clearUserInfo();
        SongControl.getInstance().requestSelectedSongList(0L, null);
        DeviceRegistrationUtil.DeviceRegistration(BaseApplication.getAppContext(), true);
        EventBus.getDefault().post(new EventLoginOut());
        //包信息
        EventBus.getDefault().post(new PackageInformationBean());

        PlayLIstController.getInstance().clearPlayList();

        FavoriteController.getInstance().clearFavoriteArrayList();

        if (BaseConfig.Is_Need_roll)
            Is_RollThead.StartME();
        EventBus.getDefault().post(new ListSongBean("已唱歌曲", 0));
        EventBus.getDefault().post(new ListSongBean("收藏歌曲", 0));
        EventBus.getDefault().post(new ListSongBean("已点歌曲", 0));
    }

    /**
     * Builds the instance only when none exists; later calls keep the existing one.
     */
    public static void initInstance() {
        if (sInstance == null) {
            sInstance = new LoginControl();
        }
    }

    /**
     * 是否启动翻页
     */
    public void setIs_Need_roll(Boolean Is_Need) {
        BaseConfig.Is_Need_roll = Is_Need;
    }

    public Boolean GetIs_Need_roll() {
        return BaseConfig.Is_Need_roll;
    }

    /**
     * 当前是否流媒体
     */
    public void SetIs_Streaming_Media(Boolean Streami_ng) {
        BaseConfig.Is_Streaming_Media = Streami_ng;
    }

    public Boolean GetIs_Streaming_Media() {
        return BaseConfig.Is_Streaming_Media;
    }

    /**
     * 判断Vip是否生效
     **/
    public boolean Is_effective_Vip() {
        // VIP counts as active only when BaseConfig.isvip is exactly 1.
        return BaseConfig.isvip == 1;
    }

    /**
     * 启动登录
     */
    public void requestLoginIn(boolean isTv) {
        // Passes tag 0 and no callback to UserInfoUtil.UserInfo, with isTv as the third argument.
        UserInfoUtil.UserInfo(0L, null, isTv, null, null, false);
    }

    /**
     * 启动登录
     */
    public void requestLoginIn() {
        UserInfoUtil.UserInfo(0L, null, false, null, null, false);
    }

    public void testLoginIn(long requestTag, APICallback callback) {
    }

    /**
     * 重新获取用户信息
     */
    public void requestBuyVip(long requestTag, APICallback callback, boolean isTv) {
        // Passes false in the third position and isTv as the last argument, the reverse of
        // requestLoginIn(boolean).
        UserInfoUtil.UserInfo(requestTag, callback, false, null, null, isTv);
    }


    /**
     * 重新获取用户信息
     */
    public void requestBuyVip(long requestTag, APICallback callback) {
        UserInfoUtil.UserInfo(requestTag, callback, false, null, null, false);
    }

    /**
     * 测试重新获取用户信息
     */
    public void testBuyVip(long requestTag, APICallback callback) {
        // Test stub: after 1000 ms on the application handler it gives the callback six made-up
        // BuyInfo packages, numbered 0 to 5 in their names, without calling the server.
        BaseApplication.getHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuySearchInfo mTestdatas = new BuySearchInfo();
                        ArrayList<BuyInfo> buyInfoList = new ArrayList<>();
                        for (int i = 0; i < 6; i++) {
                            BuyInfo testData = new BuyInfo();
                            testData.name = "20天豪华套" + i;
                            testData.days = 20;
                            testData.user_expiration = 1482336000L;
                            testData.updated_at = "2016-12-08";
                            testData.price = 15005;
                            testData.original_price = 18050;
                            buyInfoList.add(testData);
                        }
                        mTestdatas.data = buyInfoList;
                        callback.onSuccess(mTestdatas, requestTag);
                    }
                }, 1000);
    }

    /**
     * 启动登出
     */
    public void testLoginOut(long requestTag, APICallback callback) {
        // Logs out locally, then reports success with an empty string if a callback was given; no
        // server request is made.
        loginOut();
        if (callback != null)
            callback.onSuccess("", requestTag);
    }

    /**
     * 购买VIP
     */
    public void requestPayVip(boolean pay_status, long requestTag, long package_id, final APICallback callback) {
        KtvLg.i("requestPayVip===================");
        PayVipParam param = new PayVipParam();
        param.package_id = package_id;
        // pay_status true sends pay_type 3 and false sends 2.
        if (pay_status) {
            param.pay_type = 3;
        } else {
            param.pay_type = 2;
        }
        // The inner callback wraps the caller's so requestTag is passed back; with a null callback
        // the result is dropped.
        NetUtil.post(Contants.URL_PAY_VIP, param, PayVipResult.class, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object, requestTag);
                }
            }

            @Override
            public void onFailed(APIStatus status) {
                if (callback != null) {
                    callback.onFailed(status, requestTag);
                }
            }
        });
    }

    /**
     * 购买VIP
     */
    public void testPayVip(long requestTag, final APICallback callback) {
        // Test stub that gives the callback a PayVipInfo with a fixed code_url after 500 ms.
        BaseApplication.getHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PayVipInfo mTestDaTas = new PayVipInfo();
                        mTestDaTas.code_url = "http://baidu.com";
                        callback.onSuccess(mTestDaTas, requestTag);
                    }
                }, 500);
    }

    /**
     * 退出登录 家庭版
     */
    public void requestLoginOutFamily(long requestTag, final APICallback callback) {
        KtvLg.i("requestLoginOutFamily===================");
        LoginOutParam param = new LoginOutParam();
        // The local loginOut runs only after the server reports success, and after the caller's
        // callback; on failure the user stays logged in locally.
        NetUtil.post(Contants.URL_LOGIN_OUT_FAMILY, param, LoginOutResult.class, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object, requestTag);
                }
                LoginControl.this.loginOut();
            }

            @Override
            public void onFailed(APIStatus status) {
                if (callback != null) {
                    callback.onFailed(status, requestTag);
                }
            }
        });
    }

    /**
     * 退出登录 公司版
     */
    public void requestLoginOutCompany(long requestTag, String companyId, final APICallback callback) {
        KtvLg.i("requestLoginOutCompany===================");
        LoginOutParam param = new LoginOutParam();
        // companyId is sent in the password field. The rest matches requestLoginOutFamily,
        // including the local loginOut on success.
        param.password = companyId;
        NetUtil.post(Contants.URL_LOGIN_OUT_COMPANY, param, LoginOutResult.class, new APICallback() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    callback.onSuccess(object, requestTag);
                }
                LoginControl.this.loginOut();
            }

            @Override
            public void onFailed(APIStatus status) {
                if (callback != null) {
                    callback.onFailed(status, requestTag);
                }
            }
        });
    }


}
