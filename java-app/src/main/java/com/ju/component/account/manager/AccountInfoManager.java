/*
 * Keeps the process-wide account state: it reads the current login row from a content provider,
 * fetches the customer detail over HTTP, and pushes changes to three listener lists on the main
 * thread. init stores the application context, registers a broadcast receiver and starts
 * requestTokenInfo. Provider and HTTP work runs on BackgroundExecutor, while retries are delayed
 * messages on a private HandlerThread whose handler calls the request methods again. All paths
 * share one customerInfo object, which queries, broadcast intents and logout replace or fill in,
 * and each listener callback reads it when its posted runnable runs. Reply "0" marks an online
 * login and "2" an anonymous one, and both count as valid.
 */
package com.ju.component.account.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ju.api.base.ICallback;
import com.ju.component.account.api.IAccountStatusListener;
import com.ju.component.account.api.listen.IAccountInfoChangeListener;
import com.ju.component.account.api.listen.IUserLoginStatusChangeListener;
import com.ju.component.account.log.AccountLogger;
import com.ju.component.account.support.AccountConstants;
import com.ju.component.account.support.AesCodec;
import com.ju.component.account.support.BackgroundExecutor;
import com.ju.component.account.support.LayoutApiClient;
import com.ju.component.account.support.PreferenceStore;
import com.ju.component.account.entity.AccountCustomerInfo;
import com.ju.component.account.entity.AccountSecretEntity;
import com.ju.component.account.entity.CustomerInfoDetail;
import com.ju.component.account.entity.CustomerInfoResponse;
import com.ju.component.account.entity.SceneParamsResponse;
import com.ju.lib.datacommunication.network.http.HttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * KuMiao 账户数据中心：维护 {@link AccountCustomerInfo}，同步登录状态并分发通知。
 */
public class AccountInfoManager {

    /**
     * Eager singleton. The constructor runs at class load and already starts the account
     * HandlerThread, so getInstance never returns an object without a work handler.
     */
    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    // 状态通知队列
    private final List<IAccountInfoChangeListener> accountInfoListeners = new CopyOnWriteArrayList<>();
    /**
     * CopyOnWriteArrayList lets listeners register or unregister from inside a callback, because
     * each notification loop iterates over a snapshot taken when the loop starts. The same holds
     * for the account-info list above, and the register methods never add null.
     */
    private final List<IUserLoginStatusChangeListener> loginStatusListeners = new CopyOnWriteArrayList<>();
    /**
     * Receives onAccountInfoReady with state 1 or 2 from the paths where accountType is not 1102.
     */
    private final List<IAccountStatusListener> accountStatusListeners = new CopyOnWriteArrayList<>();

    // 线程、Handler 与上下文
    private Handler mainHandler;
    /**
     * Handler on accountThread. Message codes 1 to 5 drive, in order, the token retry, the detail
     * retry, the connectivity flag, the delayed status refresh and the anonymous-token retry.
     */
    private Handler workHandler;
    /**
     * Created lazily by initHandler and never quit in this class, so its looper lives as long as
     * the process.
     */
    private HandlerThread accountThread;
    /**
     * Always the application context once set, so the singleton does not hold an Activity. It
     * stays null until the first init call with a non-null argument.
     */
    private Context context;
    /**
     * Non-null once registered, and initReceiver checks it so that a second receiver is not
     * registered.
     */
    private AccountReceiver accountReceiver;

    // 用户数据与解析工具
    private AccountCustomerInfo customerInfo;
    /**
     * Created in init. refreshCustomerDetail and initBackground dereference it, so they depend on
     * init having run with a non-null context.
     */
    private Gson gson;

    // 登录信息缓存（加密存储）
    private String mobilePhone;
    /**
     * These four fields hold the copies produced by encryptStoredInfo, where mobile, nickname and
     * customer id are AES-encrypted and the header URL stays as read. They are only written there.
     */
    private String headerUrl;
    private String nickName;
    private String customerId;

    // 运行态控制
    private int tokenRetryCount;
    /**
     * Counters for the three retry loops. Each success path resets its own counter to zero.
     */
    private int detailRetryCount;
    private int anonymousRetryCount;
    /**
     * -1 means no reply state has been reported yet. refreshAccountInfo uses it to send the
     * login-status notification once, until scheduleStatusRefresh resets it.
     */
    private int lastReplyState;
    /**
     * Set to 1102 by the constructor. Branches compare it with 1102 and 1101 to choose between
     * detail notifications and account-status notifications.
     */
    private int accountType;
    /**
     * Filled asynchronously by initPrivacyText, initAgreementText and initBackground. They stay
     * null until those background tasks finish with a usable reply.
     */
    private String privacyPolicyText;
    private String userAgreementText;
    private String backgroundPicUrl;
    /**
     * True until the first connectivity broadcast after registration, which onNetworkChanged
     * swallows instead of treating it as a network change.
     */
    private boolean firstConnectivityEvent;
    /**
     * Set on the first init call even when that call returns early for a null context.
     */
    private boolean initialized;
    /**
     * Set by requestTokenInfo from the stored customer-id comparison. When true,
     * refreshByCustomerId runs encryptStoredInfo before reporting account status.
     */
    private boolean tokensNeedDecrypt;

    /**
     * Seeds the sentinel values before any message can arrive. The main-thread handler is what
     * every notify method posts to.
     */
    private AccountInfoManager() {
        this.lastReplyState = -1;
        this.firstConnectivityEvent = true;
        this.accountType = 1102;
        this.mainHandler = new Handler(Looper.getMainLooper());
        initHandler();
    }

    /**
     * Idempotent: it starts the thread only if absent and builds workHandler only once, so the
     * call from init after the constructor changes nothing.
     */
    private void initHandler() {
        if (accountThread == null) {
            AccountLogger.log("mHandlerThread is null");
            accountThread = new HandlerThread("AccountInfoManager Account Thread");
            accountThread.start();
        }
        if (workHandler != null) {
            AccountLogger.log("mHandler is not null");
            return;
        }
        workHandler = new Handler(accountThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AccountLogger.log("msg.what is ", msg.what);
                // Messages are handled one at a time on accountThread, but most of the called
                // methods hand their work on to BackgroundExecutor.
                switch (msg.what) {
                    case 1:
                        // Token retries stop once tokenRetryCount passes 5. Starting from 0,
                        // attempts one to six fail, the sixth leaves the counter at 6, and this
                        // check drops that message. Only a successful read resets the counter.
                        if (tokenRetryCount <= 5) {
                            requestTokenInfo();
                        }
                        break;
                    case 2:
                        // Counts retries only. After a failed first request, messages raise the
                        // counter to 1, 2 and 3 and retry each time. The fourth message resets it
                        // to 0 and gives up, so at most three automatic retries follow, each with
                        // no callback.
                        detailRetryCount++;
                        if (detailRetryCount < 4) {
                            refreshCustomerDetail(null);
                        } else {
                            detailRetryCount = 0;
                            AccountLogger.log("customer detail request is error count is 5");
                        }
                        break;
                    case 3:
                        firstConnectivityEvent = false;
                        break;
                    // Delayed refresh queued by scheduleStatusRefresh. Unlike code 1, it ignores
                    // tokenRetryCount.
                    case 4:
                        requestTokenInfo();
                        break;
                    case 5:
                        // Trace from 0: retries run at counts 1 through 6. scheduleAnonymousRetry
                        // waits 3 s while the count is at most 3 and 30 s after that, giving
                        // delays of 3, 3, 3, 3, 30, 30 and 30 s before the seventh message resets
                        // the counter and stops.
                        anonymousRetryCount = anonymousRetryCount + 1;
                        if (anonymousRetryCount <= 6) {
                            requestAnonymousToken();
                        } else {
                            anonymousRetryCount = 0;
                            AccountLogger.log("anoy token get error count is 6");
                        }
                        break;
                }
            }
        };
    }

    /**
     * The fetch runs off the caller thread, and the result is written to the field whenever the
     * task finishes, with no notification to listeners.
     */
    private void initAgreementText() {
        AccountLogger.log("initAgreeText");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                userAgreementText = loadConfigText("KUMIAO_USER_AGREEMENT");
            }
        });
    }

    /**
     * Same pattern as initAgreementText for the privacy scene. A failed fetch writes null into the
     * field.
     */
    private void initPrivacyText() {
        AccountLogger.log("initPricyText");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                privacyPolicyText = loadConfigText("KUMIAO_PRIVACY_POLICY");
            }
        });
    }

    /**
     * Only the first page entry of the common scene is read. backgroundPicUrl changes only when
     * that entry has a non-empty bgPic, so an empty reply or one without pages keeps the previous
     * value.
     */
    private void initBackground() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = LayoutApiClient.getInstance().fetchSecondParams(context, "KUMIAO_SDK_COMMON");
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                SceneParamsResponse extendParam = gson.fromJson(result, SceneParamsResponse.class);
                if (extendParam != null && extendParam.pageParams != null && extendParam.pageParams.length > 0) {
                    SceneParamsResponse.PageParams params = extendParam.pageParams[0];
                    if (params != null && !TextUtils.isEmpty(params.bgPic)) {
                        backgroundPicUrl = params.bgPic;
                        AccountLogger.log("mKumiaoBg is ", backgroundPicUrl);
                    }
                }
            }
        });
    }

    /**
     * The runnable reads customerInfo when it runs on the main thread, so listeners get the object
     * current at that moment rather than the one current at posting time.
     */
    private void notifyCustomerDetailChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountLogger.log("customerDetailChange notify, mListener size is ", accountInfoListeners.size());
                for (IAccountInfoChangeListener listener : accountInfoListeners) {
                    if (listener != null) {
                        listener.accountDetailNotifyChange(customerInfo);
                    }
                }
            }
        });
    }

    /**
     * When customerInfo is null, isCustomerValid is false, so the condition reduces to the null
     * check and an empty object is created. The synchronized getters rely on this so they never
     * dereference null.
     */
    private AccountCustomerInfo ensureCustomerInfo() {
        if (!isCustomerValid() && customerInfo == null) {
            customerInfo = new AccountCustomerInfo();
        }
        return customerInfo;
    }

    /**
     * Reads the current values through the locked getters and encrypts only the non-empty ones, so
     * empty or null fields are stored as they are.
     */
    private void encryptStoredInfo() {
        mobilePhone = getMobilePhone2();
        headerUrl = getHeaderUrl2();
        nickName = getNickName2();
        customerId = getCustomerId2();
        if (!TextUtils.isEmpty(mobilePhone)) {
            mobilePhone = AesCodec.encrypt(mobilePhone);
        }
        if (!TextUtils.isEmpty(nickName)) {
            nickName = AesCodec.encrypt(nickName);
        }
        if (!TextUtils.isEmpty(customerId)) {
            customerId = AesCodec.encrypt(customerId);
        }
    }

    /**
     * Synchronous provider read used by requestTokenInfo on a background thread. On a missing or
     * empty cursor it only logs and leaves customerInfo unchanged, so the caller's isCustomerValid
     * check decides whether to retry.
     */
    private void queryLoginToken() {
        AccountLogger.log("getTokenInfo");
        if (!isContextValid()) {
            return;
        }
        if (customerInfo == null) {
            customerInfo = new AccountCustomerInfo();
        }
        Cursor cursor = null;
        try {
            // Filters by the credentials from setAppCredentials. The provider receives "3" in the
            // sort-order argument, while requestAnonymousToken sends "1".
            cursor = context.getContentResolver().query(AccountConstants.AccountProviderUri.CONTENT_URI,
                    null, "AppKey=? and AppSecret=?",
                    new String[]{AccountConstants.appKey, AccountConstants.appSecret},
                    "3");
            if (cursor == null || cursor.getCount() < 1
                    || !cursor.moveToFirst()) {
                if (cursor == null) {
                    AccountLogger.log("cursor is null");
                } else {
                    AccountLogger.log("cursor is other error");
                }
            } else {
                // setCustomerInfo is the last step of applyCursorToCustomerInfo, so an exception
                // from a column lookup is only logged below and leaves the previous entity in
                // place.
                applyCursorToCustomerInfo(customerInfo, cursor);
            }
        } catch (Exception e) {
            AccountLogger.log(e, "getTokenInfo--");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps the reply to the state sent to listeners: "0" gives 1, "2" gives 3, and anything else,
     * including null, gives 4. Requires customerInfo to be non-null.
     */
    private int getReplyState() {
        if ("0".equals(customerInfo.getReply())
                || "0".equals(customerInfo.getReply())) {
            return 1;
        }
        if ("2".equals(customerInfo.getReply())) {
            return 3;
        }
        return 4;
    }

    /**
     * Guards each method that touches the provider or the receiver registration before init has
     * stored a context.
     */
    private boolean isContextValid() {
        if (context != null) {
            return true;
        }
        AccountLogger.log("isValid, context is null");
        return false;
    }

    /**
     * Each getter first creates an empty info if needed, so an absent value comes back as null
     * instead of throwing.
     */
    public synchronized String getCustomerId2() {
        return ensureCustomerInfo().getCustomerId();
    }

    public synchronized String getSubscriberId2() {
        return ensureCustomerInfo().getSubscriberId();
    }

    public synchronized String getName2() {
        return ensureCustomerInfo().getName();
    }

    public synchronized String getNickName2() {
        return ensureCustomerInfo().getNickName();
    }

    public synchronized String getHeaderUrl2() {
        return ensureCustomerInfo().getHeaderUrl();
    }

    public synchronized String getMobilePhone2() {
        return ensureCustomerInfo().getMobilePhone();
    }

    /**
     * Fetches the customer detail and merges it into the current customerInfo. If refreshCallback
     * is given, it gets exactly one onSuccess or onFailure on the main thread. A failure also
     * queues work message 2, so the handler retries with a null callback.
     */
    public void refreshCustomerDetail(final ICallback refreshCallback) {
        AccountLogger.log("refreshCustomerDetailInfo");
        if (customerInfo == null) {
            customerInfo = new AccountCustomerInfo();
        }
        AccountLogger.log("requestCustomerDetailInfo");
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A new random string is generated on every call, including each handler retry.
                HashMap<String, String> params = new HashMap<>();
                params.put("queryType", "1");
                params.put("version", "7.5");
                params.put("randStr", UUID.randomUUID().toString());
                params.put("sourceType", "1");
                params.put("format", "1");
                // The timeStampMS key is filled with whole seconds, so 1700000000123 ms becomes
                // "1700000000".
                params.put("timeStampMS", String.valueOf(System.currentTimeMillis() / 1000L));
                // Blocking HTTP call that runs on the executor thread. It uses context, which is
                // null if init never received one.
                String detailResult = LayoutApiClient.getInstance().fetchCustomerInfo(context, params);
                if (!TextUtils.isEmpty(detailResult)) {
                    CustomerInfoResponse customerInfoResponse = gson.fromJson(detailResult, CustomerInfoResponse.class);
                    // Success needs a parsed response, result code 0 and a customer-info object.
                    // Any other shape takes the retry branch and reports error 100027.
                    if (customerInfoResponse != null
                            && customerInfoResponse.getResponse() != null
                            && customerInfoResponse.getResponse().getResultCode() == 0
                            && customerInfoResponse.getResponse().getCustomerInfo() != null) {
                        detailRetryCount = 0;
                        CustomerInfoDetail customerInfo = customerInfoResponse.getResponse().getCustomerInfo();
                        String encodeMobile = customerInfo.getMobilePhone();
                        // The writes go through the outer field because the local customerInfo,
                        // which shadows it in this block, is the fetched detail.
                        AccountInfoManager.this.customerInfo.isDetailInfoValid = true;
                        AccountInfoManager.this.customerInfo.setNickName(customerInfo.getNickName());
                        AccountInfoManager.this.customerInfo.setHeaderUrl(customerInfo.getCustomerPicUrl());
                        AccountInfoManager.this.customerInfo.setMobilePhone(encodeMobile);
                        AccountInfoManager.this.customerInfo.setMobilePhoneChecked(customerInfo.getMobilePhoneChecked());
                        // Basic fields are set above and the remaining profile fields here, before
                        // refreshByCustomerId notifies, so listeners see the complete detail.
                        applyCustomerDetail(customerInfo);
                        // The fetched mobile number is what gets passed. On the non-1102 path, an
                        // empty number selects account status 2 instead of 1.
                        refreshByCustomerId(encodeMobile);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshCallback != null) {
                                    refreshCallback.onSuccess(Boolean.TRUE);
                                }
                            }
                        });
                    } else {
                        AccountInfoManager.this.customerInfo.isDetailInfoValid = false;
                        if (workHandler != null) {
                            // Removing any pending message first keeps a single retry queued, even
                            // when several refreshes fail close together.
                            if (workHandler.hasMessages(2)) {
                                workHandler.removeMessages(2);
                            }
                            workHandler.sendEmptyMessageDelayed(2, 5000L);
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshCallback != null) {
                                    refreshCallback.onFailure(100027, "response is error");
                                }
                            }
                        });
                        AccountLogger.log("getCustomerDetail error");
                    }
                } else {
                    // An empty body uses the same 5 s retry but reports error 1001.
                    AccountLogger.log("getCustomerDetail onFailure");
                    if (workHandler != null) {
                        if (workHandler.hasMessages(2)) {
                            workHandler.removeMessages(2);
                        }
                        workHandler.sendEmptyMessageDelayed(2, 5000L);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refreshCallback != null) {
                                refreshCallback.onFailure(1001, "response is error");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the profile fields the caller did not set. The parameter shadows the field, hence the
     * explicit this.
     */
    private void applyCustomerDetail(CustomerInfoDetail customerInfo) {
        if (this.customerInfo == null) {
            this.customerInfo = new AccountCustomerInfo();
        }
        this.customerInfo.address = customerInfo.getAddress();
        this.customerInfo.birthdayExt = customerInfo.birthdayExt;
        this.customerInfo.birthday = customerInfo.getBirthday();
        this.customerInfo.customerPicId = customerInfo.getCustomerPicId();
        this.customerInfo.deviceName = customerInfo.getDeviceName();
        this.customerInfo.email = customerInfo.getEmail();
        this.customerInfo.emailChecked = customerInfo.getEmailChecked();
        this.customerInfo.idNumber = customerInfo.getIdNumber();
        this.customerInfo.idType = customerInfo.getIdType();
        this.customerInfo.registType = customerInfo.getRegistType();
        this.customerInfo.loginName = customerInfo.getLoginName();
        this.customerInfo.phone = customerInfo.getPhone();
        this.customerInfo.sex = customerInfo.getSex();
        this.customerInfo.isUseSubPin = customerInfo.getUseSubPin();
        this.customerInfo.zipCode = customerInfo.getZipCode();
    }

    /**
     * Reads the anonymous login row and, on success, replaces customerInfo with a fresh object.
     * Each failure path, including exceptions from the query or column reads, goes through
     * scheduleAnonymousRetry, and the handler's code 5 calls back here.
     */
    public void requestAnonymousToken() {
        // Cancelling the queued retry first means a direct call restarts the delay rather than
        // adding a second pending attempt.
        if (workHandler.hasMessages(5)) {
            workHandler.removeMessages(5);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    // context is not checked here. A null context throws inside the try and is
                    // handled as a failure with a retry.
                    cursor = context.getContentResolver().query(AccountConstants.AccountProviderUri.CONTENT_URI,
                            null, "AppKey=? and AppSecret=?",
                            new String[]{AccountConstants.appKey, AccountConstants.appSecret},
                            "1");
                    if (cursor == null || cursor.getCount() < 1
                            || !cursor.moveToFirst()) {
                        if (cursor == null) {
                            AccountLogger.log("anoy cursor is null");
                            scheduleAnonymousRetry();
                        } else {
                            AccountLogger.log("anoy cursor is other error");
                            scheduleAnonymousRetry();
                        }
                    } else {
                        AccountLogger.log("request Anoy success");
                        // Reset before publishing, so a later failure starts again with the 3 s
                        // delays.
                        anonymousRetryCount = 0;
                        customerInfo = new AccountCustomerInfo();
                        AccountSecretEntity entity = new AccountSecretEntity();
                        // Reply "2" makes isCustomerValid true and getReplyState return 3. No
                        // error code or description is read for this row.
                        entity.reply = "2";
                        entity.token = cursor.getString(cursor.getColumnIndex("Token"));
                        if (!TextUtils.isEmpty(entity.token)) {
                            entity.loginTime = System.currentTimeMillis();
                        }
                        entity.customerId = String.valueOf(cursor.getInt(cursor.getColumnIndex("CustomerId")));
                        entity.subscriberId = String.valueOf(cursor.getInt(cursor.getColumnIndex("SubscriberId")));
                        entity.validTime = cursor.getInt(cursor.getColumnIndex("ValidTime"));
                        entity.name = cursor.getString(cursor.getColumnIndex("Name"));
                        customerInfo.setCustomerInfo(entity);
                        // refreshCustomerInfo notifies account-info listeners with state 3, and
                        // also login-status listeners if lastReplyState was -1. The explicit call
                        // below then sends state 3 to login-status listeners again in that case,
                        // or once otherwise.
                        refreshCustomerInfo();
                        notifyLoginStatusChanged(3);
                    }
                } catch (Exception e) {
                    AccountLogger.log(e, "getAnoyToken--");
                    scheduleAnonymousRetry();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    private void scheduleAnonymousRetry() {
        // anonymousRetryCount is the value after the handler's increment: counts 0 to 3 wait 3 s,
        // and 4 and above wait 30 s.
        long delayMillis = anonymousRetryCount > 3 ? 30000L : 3000L;
        workHandler.sendEmptyMessageDelayed(5, delayMillis);
    }

    /**
     * Three-way answer: null when no reply is known yet, TRUE for an online reply "0", and FALSE
     * for any other reply, such as the anonymous "2".
     */
    public Boolean isOnlineLogin() {
        AccountCustomerInfo info = ensureCustomerInfo();
        if (info == null || TextUtils.isEmpty(info.getReply())) {
            return null;
        }
        if (TextUtils.equals("0", info.getReply())) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns null whenever accountType is not 1102. Otherwise it never returns null, and when it
     * has to create the object it attaches an empty entity, so getCustomerInfo on the result is
     * usable.
     */
    public AccountCustomerInfo getCustomerInfo3() {
        if (accountType != 1102) {
            return null;
        }
        if (customerInfo == null) {
            customerInfo = new AccountCustomerInfo();
            AccountSecretEntity entity = new AccountSecretEntity();
            customerInfo.setCustomerInfo(entity);
        }
        return customerInfo;
    }

    public synchronized String getToken2() {
        return ensureCustomerInfo().getToken();
    }

    /**
     * Pushes the current customer id into HttpManager. Called after each replacement or reply
     * update of customerInfo.
     */
    private void resetHttpCustomerId() {
        HttpManager.resetCustomId(getCustomerId2());
    }

    private void refreshCustomerInfo() {
        refreshAccountInfo(false);
    }

    /**
     * Duplicates are not filtered, so registering the same listener twice makes it receive each
     * notification twice.
     */
    public void registerLoginStatusListener(IUserLoginStatusChangeListener listener) {
        AccountLogger.log("register ILoginStatusChangeListener, mListener size is ", loginStatusListeners.size());
        if (listener != null) {
            loginStatusListeners.add(listener);
        }
    }

    /**
     * Listeners get the entity of customerInfo as it is at run time, plus the status: 1 for an
     * intent login, 2 for logout, 3 for an anonymous token, or the getReplyState value on the
     * first report.
     */
    private void notifyLoginStatusChanged(final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountLogger.log("customerLoginStatusChange notify, mLoginStatusListener size is ", loginStatusListeners.size());
                for (IUserLoginStatusChangeListener listener : loginStatusListeners) {
                    if (listener != null) {
                        listener.customerLoginStatusNotifyChange(customerInfo.getCustomerInfo(), status);
                    }
                }
            }
        });
    }

    public void registerAccountInfoListener(IAccountInfoChangeListener changeListener) {
        AccountLogger.log("register accountChangeListener, mListener size is ", accountInfoListeners.size());
        if (changeListener != null) {
            accountInfoListeners.add(changeListener);
        }
    }

    /**
     * remove drops one occurrence, so a listener registered twice stays registered once.
     */
    public void unregisterAccountInfoListener(IAccountInfoChangeListener listener) {
        AccountLogger.log("unRegister accountChangeListener, mListener size is ", accountInfoListeners.size());
        if (listener != null) {
            accountInfoListeners.remove(listener);
        }
    }

    public void unregisterLoginStatusListener(IUserLoginStatusChangeListener listener) {
        AccountLogger.log("unRegister ILoginStatusChangeListener, mListener size is ", loginStatusListeners.size());
        if (listener != null) {
            loginStatusListeners.remove(listener);
        }
    }

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the getReplyState value together with the entity current when the runnable runs.
     */
    private void notifyAccountInfoChanged(final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountLogger.log("customerInfoChange notify, mAccountInfoListener size is ", accountInfoListeners.size());
                for (IAccountInfoChangeListener listener : accountInfoListeners) {
                    if (listener != null) {
                        listener.customerInfoNotifyChange(customerInfo.getCustomerInfo(), status);
                    }
                }
            }
        });
    }

    /**
     * With true it only posts the detail notification; with false it runs the full reply-state
     * update. Both do nothing without a context.
     */
    private void refreshAccountInfo(boolean isCustomerDetail) {
        if (!isContextValid()) {
            return;
        }
        if (isCustomerDetail) {
            AccountLogger.log("customer detail need update");
            notifyCustomerDetailChanged();
            return;
        }
        AccountLogger.log("customerInfo need update");
        // The HTTP id is reset before notifying, so requests made from listener callbacks use the
        // new customer.
        resetHttpCustomerId();
        int curReplyState = getReplyState();
        AccountSecretEntity entity = customerInfo.getCustomerInfo();
        // First report after startup or after scheduleStatusRefresh: the entity is flagged as the
        // first callback and login-status listeners are told. After that, only account-info
        // listeners hear of changes.
        if (lastReplyState == -1) {
            entity.isFirstCallBack = true;
            lastReplyState = curReplyState;
            notifyLoginStatusChanged(curReplyState);
        } else {
            entity.isFirstCallBack = false;
            lastReplyState = curReplyState;
        }
        notifyAccountInfoChanged(curReplyState);
    }

    /**
     * Builds a new entity and sets it only at the end, so a failing column read leaves info
     * unchanged. loginTime is stamped only when a token is present, which is what isLoginExpired
     * measures from.
     */
    private void applyCursorToCustomerInfo(AccountCustomerInfo info, Cursor cursor) {
        if (info == null || cursor == null) {
            AccountLogger.log("info is ", info, " cusor is ", cursor);
            return;
        }
        AccountSecretEntity entity = new AccountSecretEntity();
        entity.reply = cursor.getString(cursor.getColumnIndex("Reply"));
        entity.token = cursor.getString(cursor.getColumnIndex("Token"));
        if (!TextUtils.isEmpty(entity.token)) {
            entity.loginTime = System.currentTimeMillis();
        }
        entity.customerId = String.valueOf(cursor.getInt(cursor.getColumnIndex("CustomerId")));
        entity.subscriberId = String.valueOf(cursor.getInt(cursor.getColumnIndex("SubscriberId")));
        entity.validTime = cursor.getInt(cursor.getColumnIndex("ValidTime"));
        entity.errCode = cursor.getString(cursor.getColumnIndex("ErrCode"));
        entity.errDesc = cursor.getString(cursor.getColumnIndex("ErrDesc"));
        entity.name = cursor.getString(cursor.getColumnIndex("Name"));
        info.setCustomerInfo(entity);
    }

    /**
     * Both values fall back to the fixed defaults when either argument is empty, so a given pair
     * is never mixed. They are static and serve as selection arguments for both provider queries,
     * so they need to be set before init starts the token request.
     */
    public void setAppCredentials(String appKey, String appSecret) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            AccountConstants.appKey = "YOUR_APP_KEY";
            AccountConstants.appSecret = "YOUR_APP_SECRET";
        } else {
            AccountConstants.appKey = appKey;
            AccountConstants.appSecret = appSecret;
        }
    }

    /**
     * The login counts as expired after 21600000 ms, which is six hours since loginTime. A null
     * info counts as expired, and so does a loginTime of 0, because the elapsed time then far
     * exceeds the limit.
     */
    private boolean isLoginExpired(AccountCustomerInfo info) {
        if (info == null) {
            return true;
        }
        long elapsed = System.currentTimeMillis() - info.getLoginTime();
        return elapsed >= 21600000L;
    }

    /**
     * Valid means an online ("0") or anonymous ("2") reply. A null customerInfo or any other reply
     * is invalid.
     */
    public boolean isCustomerValid() {
        return customerInfo != null
                && ("0".equals(customerInfo.getReply())
                || "2".equals(customerInfo.getReply()));
    }

    /**
     * With accountType 1102, the detail listeners are told. Otherwise state 1 is reported for a
     * non-empty argument and 2 for an empty one, after encryptStoredInfo runs if tokensNeedDecrypt
     * is set.
     */
    private void refreshByCustomerId(String customerId) {
        if (accountType == 1102) {
            refreshAccountInfo(true);
        } else {
            int state = 2;
            if (!TextUtils.isEmpty(customerId)) {
                state = 1;
            }
            if (tokensNeedDecrypt) {
                encryptStoredInfo();
            }
            notifyAccountStatusChanged(state);
        }
    }

    private void notifyAccountStatusChanged(final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AccountLogger.log("accountStatusChange notify, mListener size is ", accountStatusListeners.size());
                for (IAccountStatusListener listener : accountStatusListeners) {
                    if (listener != null) {
                        listener.onAccountInfoReady(status);
                    }
                }
            }
        });
    }

    /**
     * Only the first call stores the context. A first call with null returns before gson, the
     * receiver and the token request exist, and because initialized is already set, later calls
     * cannot supply a context. Later calls recreate gson and request the token again, while
     * initReceiver refuses a second registration.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            initHandler();
            AccountLogger.log("init");
            if (context == null) {
                AccountLogger.log("canot get Context from outside\uff0c so return");
                return;
            }
            this.context = context.getApplicationContext();
        } else {
            AccountLogger.log("no need to init again");
        }
        gson = new Gson();
        initReceiver();
        requestTokenInfo();
    }

    /**
     * Runs on the main thread from the receiver. The first event is swallowed. Later ones with an
     * available network re-read the token only when isLoginExpired, so a recent login is not
     * queried again on every network change.
     */
    private void onNetworkChanged(Context context) {
        if (context == null) {
            return;
        }
        if (!firstConnectivityEvent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (isLoginExpired(customerInfo)) {
                    requestTokenInfo();
                }
            }
        } else {
            firstConnectivityEvent = false;
            if (workHandler != null && workHandler.hasMessages(3)) {
                workHandler.removeMessages(3);
            }
        }
    }

    /**
     * Triggered by the panel-on broadcast. Clearing lastReplyState makes the next reply-state
     * update notify login-status listeners again, and the token re-read waits 5 s. A repeated
     * broadcast within that window restarts the delay.
     */
    private void scheduleStatusRefresh() {
        lastReplyState = -1;
        if (workHandler != null) {
            if (workHandler.hasMessages(4)) {
                workHandler.removeMessages(4);
            }
            workHandler.sendEmptyMessageDelayed(4, 5000L);
        }
    }

    /**
     * Builds an online login (reply "0") from the intent extras without waiting for the provider
     * and notifies login-status listeners with 1. It then calls requestTokenInfo, which overwrites
     * this entity if the provider returns a row and fetches the detail. A missing CustomerId falls
     * back to the same fixed id that useDefaultCustomer sets, and a missing SubscriberId falls
     * back to 0.
     */
    private void handleLoginIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        AccountCustomerInfo info = new AccountCustomerInfo();
        AccountSecretEntity entity = new AccountSecretEntity();
        entity.reply = "0";
        entity.validTime = intent.getIntExtra("ValidTime", 259200);
        entity.token = intent.getStringExtra("Token");
        int customerIdValue = intent.getIntExtra("CustomerId", Integer.valueOf("5989126").intValue());
        entity.customerId = String.valueOf(customerIdValue);
        int subscriberId = intent.getIntExtra("SubscriberId", 0);
        entity.subscriberId = String.valueOf(subscriberId);
        entity.name = intent.getStringExtra("Name");
        entity.loginTime = System.currentTimeMillis();
        entity.isFirstCallBack = false;
        info.setCustomerInfo(entity);
        // Replacing the whole object discards any detail fields fetched earlier until the next
        // refreshCustomerDetail fills them in again.
        customerInfo = info;
        resetHttpCustomerId();
        notifyLoginStatusChanged(1);
        // The provider re-read runs on the executor after the listeners have been posted the
        // intent data.
        requestTokenInfo();
    }

    /**
     * Blocking fetch, called only from executor tasks. Returns the content of the first
     * richContents entry, or null for an empty reply, a missing or empty array, or JSON that fails
     * to parse.
     */
    private String loadConfigText(String sceneName) {
        String result = LayoutApiClient.getInstance().fetchRichText(context, sceneName);
        String text = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray array = object.optJSONArray("richContents");
                if (array != null && array.length() > 0) {
                    text = array.optJSONObject(0).optString("content");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * Handles logout: switches to an anonymous reply "2" with the fixed default id and no token,
     * and tells login-status listeners 2. requestAnonymousToken then replaces this object with the
     * provider's anonymous row, or keeps retrying if none comes back.
     */
    private void useDefaultCustomer() {
        AccountSecretEntity entity = new AccountSecretEntity();
        entity.reply = "2";
        entity.customerId = "5989126";
        entity.isFirstCallBack = false;
        customerInfo = new AccountCustomerInfo();
        customerInfo.setCustomerInfo(entity);
        resetHttpCustomerId();
        notifyLoginStatusChanged(2);
        requestAnonymousToken();
    }

    /**
     * Registers at most once: it returns when no context exists or a receiver is already set.
     * Because no handler is given at registration, onReceive runs on the main thread.
     */
    private void initReceiver() {
        AccountLogger.log("initReceiver");
        if (!isContextValid() || accountReceiver != null) {
            return;
        }
        accountReceiver = new AccountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.zalmevik.social.hicloud.account.NEW_CUSTOMER");
        filter.addAction("com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER");
        filter.addAction("com.zalmevik.hitv.hicloud.account.UPDATE_PIC");
        filter.addAction("com.zalmevik.hitv.hicloud.account.LOGOUT");
        filter.addAction("android.intent.action.ACTION_PANEL_ON");
        filter.addAction("messageservice.applicationchannel.broadcast");
        context.registerReceiver(accountReceiver, filter);
    }

    /**
     * Entry point of the token flow, called by init, login intents, network changes and message
     * codes 1 and 4. A direct call cancels any queued code-1 retry, and the read itself runs on
     * the executor.
     */
    public void requestTokenInfo() {
        AccountLogger.log("initTokenInfo");
        if (workHandler != null && workHandler.hasMessages(1)) {
            workHandler.removeMessages(1);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                queryLoginToken();
                // A valid reply leads to notification, and for an online reply also a detail
                // fetch. An invalid reply counts a failure and retries in 3 s.
                if (isCustomerValid()) {
                    refreshCustomerInfo();
                    if ("0".equals(customerInfo.getReply())) {
                        // For accountType 1101, the decrypted stored customer id decides the path.
                        // An empty or different id loads the agreement, privacy and background
                        // texts and clears tokensNeedDecrypt. A matching id only sets the flag, so
                        // refreshByCustomerId later stores encrypted copies.
                        if (accountType == 1101) {
                            String localCusId = "";
                            Object cusId = PreferenceStore.getPreference(context, "customerId", "");
                            if (cusId instanceof String) {
                                localCusId = AesCodec.decrypt((String) cusId);
                            }
                            AccountLogger.logDebug("localCusId is ", localCusId, " online cusId is ", getCustomerId2());
                            if (TextUtils.isEmpty(localCusId) || !localCusId.equals(getCustomerId2())) {
                                tokensNeedDecrypt = false;
                                initAgreementText();
                                initPrivacyText();
                                initBackground();
                            } else {
                                tokensNeedDecrypt = true;
                            }
                        }
                        // The detail fetch follows the notification, so listeners first see the
                        // token-level info and later a detail change.
                        refreshCustomerDetail(null);
                    } else if (accountType == 1101) {
                        notifyAccountStatusChanged(2);
                    }
                    tokenRetryCount = 0;
                } else {
                    AccountLogger.log("online customerInfo error, retryCount is ", tokenRetryCount);
                    tokenRetryCount = tokenRetryCount + 1;
                    // Posted even when the counter already exceeds 5. The handler's check for code
                    // 1 decides whether another attempt runs.
                    workHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                }
            }
        });
    }

    /**
     * Dispatches broadcasts by action. Each matched branch returns, and any other action is
     * ignored.
     */
    public class AccountReceiver extends BroadcastReceiver {

        private AccountReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AccountLogger.log("action is ", action);
            // Either new-customer action carries the login data in its extras.
            if ("com.zalmevik.social.hicloud.account.NEW_CUSTOMER".equals(action)
                    || "com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER".equals(action)) {
                handleLoginIntent(intent);
                return;
            }
            if ("com.zalmevik.hitv.hicloud.account.UPDATE_PIC".equals(action)) {
                refreshCustomerDetail(null);
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                onNetworkChanged(context);
                return;
            }
            // Logout switches to the default anonymous customer and then fetches an anonymous
            // token.
            if ("com.zalmevik.hitv.hicloud.account.LOGOUT".equals(action)) {
                useDefaultCustomer();
                return;
            }
            if ("android.intent.action.ACTION_PANEL_ON".equals(action)) {
                scheduleStatusRefresh();
            }
        }
    }
}
