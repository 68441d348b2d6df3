/*
 * A singleton entry point through which a game drives an account app and a rights backend: login
 * and user-centre screens, payment URLs and pages, entrust (auto-renew) queries, real-name checks,
 * action reports and pay-status polling. Settings live in static SdkUtils fields filled by
 * setAppInfo, init, setBizId and checkPayPermission. Most public calls first require
 * SdkUtils.initialized, which only a successful checkPayPermission sets, and many also need a
 * logged-in account. Network work is handed to BackgroundExecutor, and its callbacks are invoked
 * from inside those tasks. Account and login events from AccountInfoManager reach this class
 * through two listeners registered in init, which pass them on to every registered
 * IGameActionListener.
 */
package com.ju.component.rights.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmevik.hitv.hicloud.bean.response.ResponseResult;
import com.ju.api.base.ICallback;
import com.ju.component.account.api.listen.IAccountInfoChangeListener;
import com.ju.component.account.api.listen.IUserLoginStatusChangeListener;
import com.ju.component.account.entity.AccountCustomerInfo;
import com.ju.component.account.entity.AccountSecretEntity;
import com.ju.component.account.manager.AccountInfoManager;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.rights.gamesdk.activity.RealNameActivity;
import com.ju.component.rights.gamesdk.activity.SDKActivity;
import com.ju.component.rights.gamesdk.api.IGameActionListener;
import com.ju.component.rights.gamesdk.api.ISdkPayStatusListener;
import com.ju.component.rights.gamesdk.api.GameRightsApi;
import com.ju.component.rights.gamesdk.entity.CheckInfo;
import com.ju.component.rights.gamesdk.entity.EntrustResponse;
import com.ju.component.rights.gamesdk.entity.PayParamsInfo;
import com.ju.component.rights.gamesdk.entity.PayStatusBean;
import com.ju.component.rights.gamesdk.entity.RealInfo;
import com.ju.component.rights.gamesdk.entity.ReportInfo;
import com.ju.component.rights.gamesdk.entity.UserEntrustsBean;
import com.ju.component.rights.gamesdk.entity.UsrEntrust;
import com.ju.component.rights.gamesdk.service.AntiAddService;
import com.ju.component.rights.gamesdk.service.PayStatusPoller;
import com.ju.component.rights.gamesdk.util.SdkLogger;
import com.ju.component.rights.gamesdk.util.SdkUtils;
import com.ju.lib.datacommunication.network.http.HttpManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only one instance exists, created eagerly when the class loads, and the main-looper Handler is
 * built at the same time.
 */
public class GameSdkManager {
    /**
     * Guards init against repeated calls and is reset by release(). It is separate from
     * SdkUtils.initialized, which gates the public API and is set only by checkPayPermission.
     */
    private boolean initialized;
    private static GameSdkManager instance = new GameSdkManager();
    /**
     * Static and copy-on-write so the notify methods can iterate while other threads register or
     * unregister listeners without a ConcurrentModificationException.
     */
    private static final List<IGameActionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Given to AccountInfoManager as the callback handler for both account listeners, and used to
     * start RealNameActivity and AntiAddService from background tasks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by the first startQueryPayResult and then reused; each new query stops it
     * before reconfiguring it.
     */
    private PayStatusPoller payQueryService;

    /**
     * Passes account detail changes on to game listeners as onDetailInfoReady; customer info
     * changes are ignored.
     */
    private IAccountInfoChangeListener accountInfoListener = new IAccountInfoChangeListener() {

        @Override
        public void accountDetailNotifyChange(AccountCustomerInfo customerInfo) {
            notifyDetailInfoReady();
        }

        @Override
        public void customerInfoNotifyChange(AccountSecretEntity customerInfo, int i) {

        }

        @Override
        public Handler getCallbackHandler() {
            return mainHandler;
        }
    };

    /**
     * Turns login status changes into token-ready notifications, and clears cached pay state on
     * status 2.
     */
    private IUserLoginStatusChangeListener loginStatusListener = new IUserLoginStatusChangeListener() {
        @Override
        public Handler getCallbackHandler() {
            return mainHandler;
        }

        @Override
        public void customerLoginStatusNotifyChange(AccountSecretEntity accountInfo, int userStatus) {

            // Status 1 reloads limit-mode params (only when successCode is 200) before listeners
            // hear the token is ready. Status 2 resets payType to "1" and clears commonInfo
            // without notifying anyone. Any other status notifies at once.
            if (userStatus == 1) {
                initLimitParamsThenNotify();
            } else if (userStatus == 2) {
                SdkUtils.payType = "1";
                SdkUtils.commonInfo = null;
            } else {
                notifyTokenInfoReady();
            }

        }
    };

    public static GameSdkManager getInstance() {
        return instance;
    }

    /**
     * The key is stored as appId and the secret as appName. That pair is what init passes to
     * setAppCredentials and what openLoginPage sends as AppKey and AppSecret, so call this before
     * init.
     */
    public void setAppInfo(String key, String secret, String bizId, String pdCode) {
        SdkLogger.logDebug("setAppInfo appKey ", key);
        SdkUtils.appId = key;
        SdkUtils.appName = secret;
        SdkUtils.appKey = bizId;
        SdkUtils.productCode = pdCode;
    }

    /**
     * synchronized so the contains-then-add check is atomic; a listener already present is not
     * added twice, and null is ignored.
     */
    public synchronized void registerListener(IGameActionListener listener) {
        SdkLogger.logDebug("register size is ", listeners.size());
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Mirror of registerListener; null or unknown listeners are ignored.
     */
    public synchronized void unregisterListener(IGameActionListener listener) {
        SdkLogger.logDebug("unregister size is ", listeners.size());
        if (null != listener && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * successCode is stored globally and selects limit mode: 200 routes getPayUrl to requestPayUrl
     * and rejects flowType 3 in the pay and entrust methods.
     */
    public void init(Context context, int successCode) {
        SdkLogger.logDebug("init hasInit is ", initialized, " type is ", successCode);
        if (initialized) {
            return;
        }
        // Set before the null-context and installed-app checks, so an init that returns early
        // still counts as done; a later init is ignored until release() clears the flag.
        initialized = true;

        if (context == null) {
            SdkLogger.logDebug("init context is null");
            return;
        }
        // The application context is kept, so the static reference does not hold on to the passed
        // Activity.
        SdkUtils.context = context.getApplicationContext();
        // Without the account app, no listeners are registered, so no login or detail events will
        // reach game listeners.
        if (!SdkUtils.isPackageInstalled("com.zalmevik.hitv.hicloud.account")) {
            SdkLogger.logDebug("init account apk is null");
            return;
        }
        SdkUtils.successCode = successCode;
        setupHttpConfig();
        // Registration comes before AccountInfoManager.init, so any event raised during that init
        // finds the listeners in place.
        AccountInfoManager.getInstance().registerAccountInfoListener(accountInfoListener);
        AccountInfoManager.getInstance().registerLoginStatusListener(loginStatusListener);
        AccountInfoManager.getInstance().setAppCredentials(SdkUtils.appId, SdkUtils.appName);
        AccountInfoManager.getInstance().init(SdkUtils.context);
    }

    /**
     * Clears the init guard, detaches both account listeners and calls resumePayService, which
     * stops polling only while logged in. Exceptions are swallowed, so release never throws.
     */
    public void release() {
        initialized = false;
        try {
            if (null != accountInfoListener) {
                AccountInfoManager.getInstance().unregisterAccountInfoListener(accountInfoListener);
            }
            if (null != loginStatusListener) {
                AccountInfoManager.getInstance().unregisterLoginStatusListener(loginStatusListener);
            }
            resumePayService();
        } catch (Exception e) {
        }


    }

    /**
     * Stored as SdkUtils.channel and copied into CheckInfo.bizId by reportGameAction.
     */
    public void setBizId(String bizId) {
        SdkUtils.channel = bizId;
    }

    /**
     * Delegates to SdkUtils; the same check gates most of the calls below.
     */
    public boolean isLoggedIn() {
        return SdkUtils.isLoggedIn();
    }

    /**
     * Checks run in this order: permission, login, arguments, limit mode, productCode. Only the
     * permission and argument errors reach the callback. Login and flowType 3 rejections show a
     * toast and return without calling it.
     */
    public void getPayUrl(final PayParamsInfo paramsInfo, final ICallback callback) {
        if (!SdkUtils.initialized) {
            if (callback != null) {
                callback.onFailure(1000, "permission error");
            }
            return;
        }
        if (!SdkUtils.isLoggedIn()) {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        // The callback must be non-null too, since the URL is delivered only through it; this also
        // lets fetchPayUrl and requestPayUrl rely on a callback.
        if (null == paramsInfo || null == callback) {
            if (callback != null) {
                callback.onFailure(1000, "paramsInfo is error");
            } else {
                SdkLogger.logDebug("getPayUrl callback is null");
            }
            return;
        }
        // Example: successCode 200 with flowType 3 is rejected here, while successCode 200 with
        // flowType 1 goes on to requestPayUrl.
        if (SdkUtils.successCode == 200 && paramsInfo.flowType == 3) {
            Toast.makeText(SdkUtils.context, "防沉迷模式不支持自动续费", Toast.LENGTH_LONG).show();
            return;
        }
        if (paramsInfo.flowType == 3 && TextUtils.isEmpty(SdkUtils.productCode)) {
            Toast.makeText(SdkUtils.context, "自动续费功能需要productCode", Toast.LENGTH_LONG).show();
            return;
        }
        if (SdkUtils.successCode == 200) {
            requestPayUrl(paramsInfo, callback);
        } else {
            fetchPayUrl(paramsInfo, callback);
        }
    }


    /**
     * When the account app is installed and the user is logged in, opens its main screen through
     * an implicit action. When the app is missing, opens its store page instead.
     */
    public void toUserCenterPage(Activity activity) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("toUserCenterPage no permission");
            return;
        }
        if (null == activity) {
            SdkLogger.logDebug("activity is null");
            return;
        }

        if (SdkUtils.isPackageInstalled("com.zalmevik.hitv.hicloud.account")) {
            if (SdkUtils.isLoggedIn()) {
                Intent intent = new Intent("com.zalmevik.hitv.hicloud.account.MAIN");
                activity.startActivity(intent);
            } else {
                Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            }
        } else {
            SdkUtils.openMarketDetail(activity, "com.zalmevik.hitv.hicloud.account");
        }

    }


    /**
     * The order is stored in SdkUtils.payParamsInfo before the login check, even if the launch
     * then fails. The intent itself carries only the REQUEST extra 2.
     */
    public void toPayPage(Activity activity, PayParamsInfo paramsInfo) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("toPayPage no permission");
            return;
        }
        if (null == paramsInfo || null == activity) {
            SdkLogger.logDebug("toPayPage paramsInfo is null or activity is null");
            return;
        }
        if (SdkUtils.successCode == 200 && paramsInfo.flowType == 3) {
            Toast.makeText(SdkUtils.context, "防沉迷模式不支持自动续费", Toast.LENGTH_LONG).show();
            return;
        }
        if (paramsInfo.flowType == 3 && TextUtils.isEmpty(SdkUtils.productCode)) {
            Toast.makeText(SdkUtils.context, "自动续费功能需要申请productCode", Toast.LENGTH_LONG).show();
            return;
        }

        SdkUtils.payParamsInfo = paramsInfo;
        if (SdkUtils.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(activity, SDKActivity.class);
            intent.putExtra("REQUEST", 2);
            activity.startActivity(intent);
        } else {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rejected in limit mode (successCode 200) whatever the flowType. On a response, the query
     * picks one entrust, resets its pending trade when needed, and returns it through onSuccess;
     * an empty list yields onSuccess(null).
     */
    public void getEntrustInfo(final PayParamsInfo paramsInfo, final ICallback callback) {
        SdkLogger.logInfo("getEntrustInfo PayParamsInfo is ", paramsInfo);
        if (!SdkUtils.initialized) {
            callback.onFailure(1000, "permission error");
            return;
        }
        if (!SdkUtils.isLoggedIn()) {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (SdkUtils.successCode == 200) {
            Toast.makeText(SdkUtils.context, "防沉迷模式不支持自动续费", Toast.LENGTH_LONG).show();
            callback.onFailure(1000, "getEntrustInfo is limit mode");
            return;
        }
        if (paramsInfo.flowType == 3 && TextUtils.isEmpty(SdkUtils.productCode)) {
            Toast.makeText(SdkUtils.context, "自动续费功能需要申请productCode", Toast.LENGTH_LONG).show();
            callback.onFailure(1000, "productCode is null");
            return;
        }
        if (null == callback) {
            SdkLogger.logInfo("getEntrustInfo callback is null");
            return;
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EntrustResponse entrustResponse = GameRightsApi.getInstance().queryEntrustInfo(paramsInfo);
                if (entrustResponse != null && null != entrustResponse.response) {
                    UserEntrustsBean userEntrustsBean = entrustResponse.response;

                    UsrEntrust usrEntrust = null;

                    // keep the entrust with the highest status
                    List<UsrEntrust> userEntrusts = userEntrustsBean.userEntrusts.usrEntrust;
                    // Strict greater-than keeps the first of several entrusts with equal status.
                    // Example: statuses 2, 4, 4 select the first 4.
                    for (UsrEntrust nextUsrEntrust : userEntrusts) {
                        if (usrEntrust == null || nextUsrEntrust.getStatus() > usrEntrust.getStatus()) {
                            usrEntrust = nextUsrEntrust;
                        }
                    }
                    // Only starts an asynchronous reset through resetPayStatus, so the caller may
                    // receive the entrust before that reset finishes.
                    resetPendingTrade(usrEntrust);
                    callback.onSuccess(usrEntrust);
                    return;
                }
                // Also reached when queryEntrustInfo returns an object without a response body.
                callback.onFailure(1001, "get entrustResponse is null");
            }
        });

    }

    /**
     * A positive requestCode uses startActivityForResult so the caller gets onActivityResult; zero
     * or negative starts the sign-on screen with no result. With a null activity nothing is
     * launched and no toast is shown.
     */
    public void openLoginPage(Activity activity, int requestCode) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("toLoginPage no permission");
            return;
        }
        if (SdkUtils.isPackageInstalled("com.zalmevik.hitv.hicloud.account")) {
            if (!SdkUtils.isLoggedIn()) {
                Intent signonIntent = new Intent("com.zalmevik.hitv.hicloud.account.SIGNON");
                Bundle bundle = new Bundle();
                bundle.putString("AppKey", SdkUtils.appId);
                bundle.putString("AppSecret", SdkUtils.appName);
                bundle.putBoolean("isShowHistory", true);
                signonIntent.putExtras(bundle);
                if (activity != null) {
                    if (requestCode > 0) {
                        activity.startActivityForResult(signonIntent, requestCode);
                    } else {
                        activity.startActivity(signonIntent);
                    }
                }
            } else {
                Toast.makeText(SdkUtils.context, "账号已登录，请勿重复操作！", Toast.LENGTH_LONG).show();
            }
        } else {
            SdkUtils.openMarketDetail(activity, "com.zalmevik.hitv.hicloud.account");
        }

    }

    /**
     * Login is checked inside the task, so the 1010 failure arrives from the executor task. The
     * bundle keys PhoneNumber, isMobileVerified, UserIcon and UserBirthday are what callers read.
     */
    public void getUserInfo(final ICallback callback) {
        if (!SdkUtils.initialized) {
            if (null != callback) {
                callback.onFailure(1000, "permission error");
            }
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                if (null != callback) {
                    if (SdkUtils.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("PhoneNumber", AccountInfoManager.getInstance().getMobilePhone2());
                        bundle.putInt("isMobileVerified", AccountInfoManager.getInstance().getCustomerInfo3().getMobilePhoneChecked());
                        bundle.putString("UserIcon", AccountInfoManager.getInstance().getHeaderUrl2());
                        bundle.putLong("UserBirthday", AccountInfoManager.getInstance().getCustomerInfo3().birthday);
                        callback.onSuccess(bundle);
                    } else {
                        callback.onFailure(1010, "is not login");
                    }
                }

            }

        });

    }

    /**
     * Unlike getUserInfo, this does not check login; it returns whatever the four
     * AccountInfoManager getters give at that moment.
     */
    public void getAccountInfo(final ICallback callback) {
        if (!SdkUtils.initialized) {
            if (null != callback) {
                callback.onFailure(1000, "permission error");
            }
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                if (null != callback) {
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("Token", AccountInfoManager.getInstance().getToken2());
                        bundle.putString("Name", AccountInfoManager.getInstance().getName2());
                        bundle.putString("CustomerId", AccountInfoManager.getInstance().getCustomerId2());
                        bundle.putString("SubscriberId", AccountInfoManager.getInstance().getSubscriberId2());
                        callback.onSuccess(bundle);
                    }
                }
            }
        });
    }


    /**
     * Failures before the task use code 1001. Inside the task, code 1 means no certificate number
     * and code 2 means under 18 with game prevention switched on.
     */
    public void checkCertification(final ICallback callback) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("checkCertification no permission");
            if (callback != null) {
                callback.onFailure(1001, "no permission");
            }
            return;
        }
        if (!SdkUtils.isLoggedIn()) {
            if (callback != null) {
                callback.onFailure(1001, "no login");
            }
            return;
        }

        Runnable certificationTask = new Runnable() {
            @Override
            public void run() {
                // For any payType other than "1" or "2", the task returns without calling the
                // callback.
                if (!"1".equals(SdkUtils.payType) && !"2".equals(SdkUtils.payType)) {
                    return;
                }
                String certNo = "";
                int age = 0;
                // A realInfo with an empty certNo is treated like no realInfo: certNo stays empty
                // and age stays 0.
                RealInfo.RealBean realInfo = GameRightsApi.getInstance().getRealInfo();
                if (realInfo != null && !TextUtils.isEmpty(realInfo.getCertNo())) {
                    certNo = realInfo.getCertNo();
                    age = realInfo.getAge();
                }

                if (TextUtils.isEmpty(certNo)) {
                    if (callback != null) {
                        callback.onFailure(1, "no certNo");
                    }

                    // Posted to the main handler. FLAG_ACTIVITY_NEW_TASK is required because
                    // SdkUtils.context is the application context, not an Activity.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(SdkUtils.context, RealNameActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SdkUtils.context.startActivity(intent);
                        }
                    });


                } else {
                    // Example: age 16 with isGamePreventSwitch 1 fails with code 2 and starts
                    // AntiAddService; age 16 with the switch at 0, or age 20, succeeds.
                    if (age < 18 && SdkUtils.commonInfo.isGamePreventSwitch == 1) {
                        if (callback != null) {
                            callback.onFailure(2, "age < 18");
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SdkUtils.context, AntiAddService.class);
                                SdkUtils.context.startService(intent);
                            }
                        });

                    } else {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
                }
            }
        };
        BackgroundExecutor.getInstance().execute(certificationTask);

    }

    /**
     * The caller's CheckInfo is filled with customer id, device id, channel and token on the
     * executor before sending, so the passed object is changed. onSuccess is called even when the
     * API returns null.
     */
    public void reportGameAction(final CheckInfo checkInfo, final ICallback callback) {
        if (!SdkUtils.initialized) {
            if (callback != null) {
                callback.onFailure(1000, "permission error");
            }
            return;
        }
        if (checkInfo == null) {
            if (callback != null) {
                callback.onFailure(1000, "checkInfo error");
            }
            return;
        }
        if (SdkUtils.isLoggedIn()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    checkInfo.customerId = AccountInfoManager.getInstance().getCustomerId2();
                    checkInfo.deviceId = SdkUtils.getDeviceId();
                    checkInfo.bizId = SdkUtils.channel;
                    checkInfo.accessToken = AccountInfoManager.getInstance().getToken2();
                    ReportInfo reportInfo = GameRightsApi.getInstance().reportGameAction(checkInfo);
                    if (callback != null) {
                        callback.onSuccess(reportInfo);
                    }
                }
            });
        } else {
            SdkLogger.logDebug("reportGameAction need login");
            if (callback != null) {
                callback.onFailure(1001, "not login");
            }
        }


    }

    /**
     * Success needs a non-null PayStatusBean with resultCode 0; anything else fails with 1001.
     * When not logged in, only a toast is shown and the callback is not called. resetPendingTrade
     * passes a null callback, which discards the result.
     */
    public void resetPayStatus(final String tradeNo,final ICallback callback) {
        if (!SdkUtils.initialized) {
            if (callback != null) {
                callback.onFailure(1000, "permission error");
            }
            return;
        }
        if (!SdkUtils.isLoggedIn()) {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(tradeNo)) {
            if (callback != null) {
                callback.onFailure(1000, "outTradeNo error");
            }
            return;
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PayStatusBean payStatusBean = GameRightsApi.getInstance().setPayStatus(tradeNo);
                if (payStatusBean != null && payStatusBean.resultCode == 0) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(1001, "reset error");
                    }
                }

            }
        });
    }

    /**
     * Non-limit path: builds pay params from the order, signs them, and exchanges the signed Json
     * entry for a short URL. A null param map, a missing Json entry or an empty URL each end in
     * onFailure 1000.
     */
    private void fetchPayUrl(final PayParamsInfo paramsInfo, final ICallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.logInfo("getPayUrl paramsInfo is ", paramsInfo);
                HashMap<String, String> params = SdkUtils.buildPayParams(paramsInfo);
                if (params == null) {
                    if (callback != null) {
                        callback.onFailure(1000, "paramsInfo error");
                    }
                } else {
                    // genShortUrl receives only the Json entry of the signed map, so a map without
                    // it is treated as a failure.
                    Map<String, String> map = SdkUtils.buildSignedParams(params);
                    if (map == null || TextUtils.isEmpty(map.get("Json"))) {
                        callback.onFailure(1000, "get url fail resultMap is null");

                        return;
                    }
                    String path = GameRightsApi.getInstance().genShortUrl(map.get("Json"));
                    if (TextUtils.isEmpty(path)) {
                        if (callback != null) {
                            callback.onFailure(1000, "url get error");
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    }
                }
            }
        });
    }


    /**
     * Public so pay flows can broadcast a result code. Each listener gets it on its own handler
     * when it provides one, otherwise synchronously on the calling thread.
     */
    public void notifyPayResult(final int resultCode) {
        try {
            SdkLogger.logDebug("notifyPayResultCallback, listenerList size : ", listeners.size());
            for (final IGameActionListener listener : listeners) {
                if (null == listener) {
                    continue;
                }

                if (null != listener.getCallbackHandler()) {
                    listener.getCallbackHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPayResult(resultCode);
                        }
                    });
                } else {
                    listener.onPayResult(resultCode);
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e, "notifyPayResultCallback has exception e:");
        }
    }

    /**
     * isLoggedIn is read when each listener's callback runs, so a posted callback reports the
     * login state at delivery time, not when the event was raised.
     */
    private void notifyTokenInfoReady() {
        try {
            SdkLogger.logDebug("notifyTokenReadyCallback, listenerList size : ", listeners.size());
            for (final IGameActionListener listener : listeners) {
                if (null == listener) {
                    continue;
                }

                if (null != listener.getCallbackHandler()) {
                    listener.getCallbackHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTokenInfoReady(SdkUtils.isLoggedIn());
                        }
                    });
                } else {
                    listener.onTokenInfoReady(SdkUtils.isLoggedIn());
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e, "notifyTokenInfoReadyCallback has exception e:");
        }

    }

    /**
     * Raised by accountInfoListener; uses the same handler-or-direct delivery as the other notify
     * methods.
     */
    private void notifyDetailInfoReady() {
        try {
            SdkLogger.logDebug("notifyDetailInfoReadyCallback, listenerList size : ", listeners.size());
            for (final IGameActionListener listener : listeners) {
                if (null == listener) {
                    continue;
                }

                if (null != listener.getCallbackHandler()) {
                    listener.getCallbackHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDetailInfoReady();
                        }
                    });
                } else {
                    listener.onDetailInfoReady();
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e, "notifyDetailInfoReadyCallback has exception e:");
        }

    }

    /**
     * In limit mode, notification waits for initGameParams; its success and failure callbacks both
     * notify, so a params error does not hold back onTokenInfoReady.
     */
    private void initLimitParamsThenNotify() {
        if (SdkUtils.successCode == 200) {
            GameRightsApi.getInstance().initGameParams(new ICallback<Boolean>() {

                @Override
                public void onSuccess(Boolean data) {
                    notifyTokenInfoReady();
                }

                @Override
                public void onFailure(int code, String message) {
                    SdkLogger.logDebug("initLimitParams error ", message);
                    notifyTokenInfoReady();
                }
            });
        } else {
            notifyTokenInfoReady();
        }
    }

    /**
     * Limit-mode path: builds a fixed set with type 17 and productCode "game"
     * (SdkUtils.productCode is not used), adds the user's token, customer id, package and device,
     * then signs it and sends it as a form to get a short URL.
     */
    private void requestPayUrl(final PayParamsInfo paramsInfo, final ICallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (null == paramsInfo) {
                    if (null != callback) {
                        callback.onFailure(1000, "paramsInfo error");
                    }
                } else {
                    HashMap<String, String> params = new HashMap<>();

                    params.put("type", "17");
                    params.put("productName", paramsInfo.goodsName);
                    params.put("body", paramsInfo.goodsDesc);
                    params.put("totalFee", paramsInfo.goodsPrice);
                    params.put("thirdAppCallBack", paramsInfo.notifyUrl);
                    params.put("outTradeNo", paramsInfo.tradeNum);
                    params.put("accessToken", AccountInfoManager.getInstance().getToken2());
                    params.put("productCode", "game");
                    params.put("customerId", AccountInfoManager.getInstance().getCustomerId2());
                    params.put("packageName", SdkUtils.getPackageName());
                    // A fresh random UUID per request, so two calls for the same order still send
                    // different sid values.
                    String sid = UUID.randomUUID().toString();
                    params.put("sid", sid);
                    params.put("deviceId", SdkUtils.getDeviceId());

                    // The map is signed by SdkUtils.signParams, and the signed map, not params, is
                    // what gets sent.
                    HashMap<String, String> urlSignParams = SdkUtils.signParams(params);

                    String path = GameRightsApi.getInstance().genShortUrlForm(urlSignParams);
                    if (TextUtils.isEmpty(path)) {
                        if (null != callback) {
                            callback.onFailure(1000, "url get error");
                        }
                    } else {
                        if (null != callback) {
                            callback.onSuccess(path);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets 10-second connect and read timeouts and turns HttpDns off, passing the device id and a
     * dns folder under the cache dir. init runs it before any AccountInfoManager registration.
     */
    private void setupHttpConfig() {
        if (SdkUtils.context != null) {
            HttpManager.setupHttpApi(HttpManager
                    .obtainHttpConfig()
                    .setConnectTimeOut(10 * 1000)
                    .setReadTimeOut(10 * 1000)
                    .setHttpDns(false, SdkUtils.getDeviceId(), new File(SdkUtils.context.getCacheDir(), "dns")));
        }
    }

    /**
     * The only place that sets SdkUtils.initialized, which the account, pay and report methods
     * check first. Once it is set, later calls succeed at once without a network call.
     * queryPollPolicy runs after the check whatever its result.
     */
    public void checkPayPermission(final ICallback callback) {
        if (!SdkUtils.initialized) {
            Runnable checkTask = new Runnable() {
                @Override
                public void run() {
                    ResponseResult result = GameRightsApi.getInstance().checkPermission();
                    // A null result, or one carrying any error info, counts as a failure and
                    // leaves initialized false.
                    if (result == null || result.getErrorInfo() != null) {
                        if (callback != null) {
                            callback.onFailure(1001, "payPermission check error");
                        }
                    } else {
                        SdkUtils.initialized = true;
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }
                    GameRightsApi.getInstance().queryPollPolicy();
                }
            };
            BackgroundExecutor.getInstance().execute(checkTask);
        } else if (callback != null) {
            callback.onSuccess(true);
        }

    }

    // resets the pay status of an entrust whose status is 4
    private void resetPendingTrade(UsrEntrust entrust) {
        // Skips null entrusts, those without a parent trade number and those with status other
        // than 4. Exceptions are caught and printed, so getEntrustInfo still reaches onSuccess.
        try {
            if (entrust == null || TextUtils.isEmpty(entrust.getOutParentTradeNo()) || 4 != entrust.getStatus()) {
                return;
            }
            resetPayStatus(entrust.getOutParentTradeNo(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The early returns only log or toast; the listener is never told.
     */
    public void startQueryPayResult(int flowType, String trade, String outTrade, ISdkPayStatusListener listener) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("startQueryPayResult no permission");
            return;
        }
        if (!SdkUtils.isLoggedIn()) {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }

        if (SdkUtils.successCode == 200 && flowType == 3) {
            Toast.makeText(SdkUtils.context, "防沉迷模式不支持自动续费", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(trade)) {
            SdkLogger.logDebug("startQueryPayResult tradeNo is null");
            return;
        }
        // SdkUtils.context comes from init. The single poller is stopped before configure, so a
        // new trade replaces whatever was being polled.
        if (payQueryService == null) {
            payQueryService = new PayStatusPoller(SdkUtils.context);
        }
        payQueryService.stopPolling();
        payQueryService.configure(flowType, trade, outTrade, listener);
        payQueryService.startPolling();

    }

    /**
     * Stops the poller when one exists and the user is logged in; otherwise a login toast is shown
     * and polling goes on. release() calls it.
     */
    public void resumePayService() {
        if (!SdkUtils.isLoggedIn()) {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (payQueryService != null) {
            payQueryService.stopPolling();
        }
    }

    /**
     * When logged in, starts SDKActivity with the REQUEST extra 4; otherwise shows the login
     * toast.
     */
    public void bindPhone(Activity activity) {
        if (!SdkUtils.initialized) {
            SdkLogger.logDebug("bindPhone no permission");
            return;
        }
        if (SdkUtils.isLoggedIn()) {
            Intent intent = new Intent();
            intent.setClass(activity, SDKActivity.class);
            intent.putExtra("REQUEST", 4);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(SdkUtils.context, "请先登录账号", Toast.LENGTH_LONG).show();
        }
    }
}
