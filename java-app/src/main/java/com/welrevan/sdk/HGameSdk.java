/*
 * Singleton facade a game uses to reach the game SDK: each method forwards its arguments to
 * GameSdkManager.getInstance(), except setPackageName and setDeviceId, which write static fields
 * of SdkUtils. init needs a non-null context to configure the manager. Login, pay, query and
 * report calls all go through the same shared manager, and exit releases it.
 */
package com.welrevan.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ju.api.base.ICallback;
import com.ju.component.rights.gamesdk.GameSdkManager;
import com.ju.component.rights.gamesdk.api.IGameActionListener;
import com.ju.component.rights.gamesdk.api.ISdkPayStatusListener;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.component.rights.gamesdk.entity.CheckInfo;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;

public class HGameSdk {
    private static final String TAG = "HGameSdk";
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final HGameSdk sInstance = new HGameSdk();

    private HGameSdk() {
    }

    public static HGameSdk getInstance() {
        return sInstance;
    }

    public void bindPhone(Activity activity) {
        GameSdkManager.getInstance().bindPhone(activity);
    }

    public void setCountryCheckInfo(String bizId) {
        // The value is stored on the manager as its biz id.
        GameSdkManager.getInstance().setBizId(bizId);
    }

    public void setPackageName(String packageName) {
        // Written straight to a static field, so it is shared by all code in the process that
        // reads SdkUtils.overridePackageName.
        SdkUtils.overridePackageName = packageName;
    }

    public void setDeviceId(String deviceId) {
        // Same shared static write as the package name above.
        SdkUtils.deviceId = deviceId;
    }

    public void checkCertification(ICallback callback) {
        GameSdkManager.getInstance().checkCertification(callback);
    }

    /**
     * 是否已经登录
     *
     * @return -true: 已登录 -false: 未登录
     */
    public boolean isHiLogin() {
        return GameSdkManager.getInstance().isLoggedIn();
    }

    /**
     * 订购支付
     */
    public void getPayUrl(PayParamsInfo payParamsInfo,final ICallback callback) {
        GameSdkManager.getInstance().getPayUrl(payParamsInfo, callback);
    }

    /**
     * 查询支付结果
     */
    public void startQueryPayResult(int productType,String orderCode,String productCode,final ISdkPayStatusListener callback) {
        // productType, orderCode and productCode pass through unchanged; results arrive on the
        // listener, not as a return value.
        GameSdkManager.getInstance().startQueryPayResult(productType,orderCode,productCode,callback);
    }

    /**
     * 重置支付状态
     */
    public void resetPayStatus(final String orderCode,final ICallback callback) {
        GameSdkManager.getInstance().resetPayStatus(orderCode,callback);
    }

    /**
     * 退出轮循
     */
    public void stopQueryPayResult() {
        GameSdkManager.getInstance().resumePayService();
    }

    /**
     * 注册监听
     */
    public void register(IGameActionListener listener) {
        // A null listener is ignored rather than passed on.
        if (listener != null) {
            GameSdkManager.getInstance().registerListener(listener);
        }
    }

    /**
     * 反注册监听
     */
    public void unregister(IGameActionListener listener) {
        if (listener != null) {
            GameSdkManager.getInstance().unregisterListener(listener);
        }
    }

    /**
     * 初始化游戏SDK
     *
     * @param context     -上下文实例
     * @param env         -后台网络环境
     */
    public void init(Context context, String appId, String appKey, String currentVersion,String packageName, int env) {
        // A null context is only logged: the call returns before either setAppInfo or init runs.
        if (context == null) {
            Log.i(TAG, "context is null");
            return;
        }
        // App id, key, version and package name are stored first, then init runs with the context
        // and the env value.
        GameSdkManager.getInstance().setAppInfo(appId, appKey, currentVersion, packageName);

        GameSdkManager.getInstance().init(context, env);
    }

    /**
     * 获取令牌
     */
    public void getTokenInfo(final ICallback callback) {
        GameSdkManager.getInstance().getAccountInfo(callback);
    }

    /**
     * 获取用户详细信息
     */
    public void getUserDetailInfo(final ICallback callback) {
        GameSdkManager.getInstance().getUserInfo(callback);
    }

    /**
     * 弹出登录UI
     */
    public void toLoginPage(Activity activity,int requestCode) {
        GameSdkManager.getInstance().openLoginPage(activity,requestCode);
    }

    /**
     * 获取免密支付授权地址
     */
    public void getEntrustInfo(PayParamsInfo payParamsInfo,final ICallback callback) {
        GameSdkManager.getInstance().getEntrustInfo(payParamsInfo, callback);
    }

    /**
     * 上报游戏数据
     */
    public void reportGameAction(CheckInfo checkInfo,final ICallback callback) {
        GameSdkManager.getInstance().reportGameAction(checkInfo, callback);
    }

    /**
     * 判断应用是否有效
     */
    public void checkAppPermision(final ICallback callback) {
        GameSdkManager.getInstance().checkPayPermission( callback);
    }

    /**
     * 弹出订购支付UI
     */
    public void toPayPage(Activity activity,PayParamsInfo payParamsInfo) {
        GameSdkManager.getInstance().toPayPage(activity, payParamsInfo);
    }

    public void toUserCenterPage(Activity activity) {
        GameSdkManager.getInstance().toUserCenterPage(activity);
    }

    public void exit() {
        // Releases the shared manager; the HGameSdk instance itself is not cleared.
        GameSdkManager.getInstance().release();
    }
}
