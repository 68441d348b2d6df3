package tv.newtv.ottsdk;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.Map;

import tv.newtv.ottsdk.common.DeviceInfo;
import tv.newtv.ottsdk.common.NTLog;
import tv.newtv.ottsdk.common.NativeApiClass;
import tv.newtv.ottsdk.common.NativeApiInterface;
import tv.newtv.ottsdk.common.NativeApiRelinkInterceptor;
import tv.newtv.ottsdk.common.TransferData;
import tv.newtv.ottsdk.common.utils;
import tv.newtv.ottsdk.module.AD;
import tv.newtv.ottsdk.module.CheckQuery;
import tv.newtv.ottsdk.module.CmsEpg;
import tv.newtv.ottsdk.module.OttLogin;
import tv.newtv.ottsdk.module.Pay;
import tv.newtv.ottsdk.module.Upgrade;
import tv.newtv.ottsdk.module.UserCenter;
import tv.newtv.ottsdk.module.UserLog;

/**
 * Singleton entry point holding one instance of each service module. All native calls go through
 * the static nativeApiInterface.
 */
public class NewtvSdk {
    public static final String TAG = "newtvsdk";
    private static NewtvSdk mInstance = null;
    private static final String SDK_VERSION = "v1.9.5";
    private Context mContext = null;
    private NativeApiClass nativeApiClass;
    /**
     * Assigned only in initRelink. setDebugLevel, init, setData, getData and the server address
     * calls dereference it, so initRelink must run first or they throw NullPointerException.
     */
    public static NativeApiInterface nativeApiInterface;
    private NativeApiRelinkInterceptor interceptor;

    private CmsEpg mCmsEpg;
    private UserLog mUserLog;
    private OttLogin mLogin;
    private AD mAd;
    private Upgrade mUpgrade;
    private Pay mPay;
    private CheckQuery mCheckQuery;
    private UserCenter mUserCenter;

    public static final int LOGIN_TYPE_COMMON = 0;
    public static final int LOGIN_TYPE_SELNOLIX = 1;
    public static final int LOGIN_TYPE_ROBOT = 2;
    public static final int LOGIN_TYPE_SELNOLIX_MIGU = 3;
    public static final int LOGIN_TYPE_SONY = 4;

    public static final int PAY_TYPE_WECHAT = 0;
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_JOINT = 2;

    public static final int APP_UPGRADE = 0;
    public static final int ROM_UPGRADE = 1;

    public static final int LOG_LEVEL_SILENT = 8;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_WARN = 5;
    public static final int LOG_LEVEL_ERROR = 6;

    /**
     * Mac地址
     */
    public static final int MAC_TYPE_UNKNOWN = 0;
    public static final int MAC_TYPE_WLAN = 1;
    public static final int MAC_TYPE_ETH = 2;
    public static final int MAC_TYPE_BLUETOOTH = 3;

    static {
        // TAG doubles as the native library name, so changing TAG changes which library is loaded.
        // This runs once, before the first instance exists.
        System.loadLibrary(TAG);
    }

    public static NewtvSdk getInstance() {

        // The class lock makes concurrent first calls share one instance.
        synchronized (NewtvSdk.class) {
            if (mInstance == null) {
                mInstance = new NewtvSdk();
            }
        }
        return mInstance;
    }

    private NewtvSdk() {
        NTLog.d(TAG, "Newtvsdk version " + SDK_VERSION);
        nativeApiClass = new NativeApiClass();

        // Modules are created eagerly in the constructor, so the getters below never return null.
        mCmsEpg = new CmsEpg();
        mUserLog = new UserLog();
        mLogin = new OttLogin();
        mAd = new AD();
        mUpgrade = new Upgrade();
        mPay = new Pay();
        mCheckQuery = new CheckQuery();
        mUserCenter = new UserCenter();
    }

    /**
     * 设置日志打印等级
     *
     * @param level 日志等级 {@link NewtvSdk#LOG_LEVEL_DEBUG}、{@link NewtvSdk#LOG_LEVEL_INFO}
     *              、{@link NewtvSdk#LOG_LEVEL_WARN}、{@link NewtvSdk#LOG_LEVEL_ERROR}
     */
    public void setDebugLevel(int level) {
        nativeApiInterface.setDebugLevel(level);
    }

    /**
     * 日志函数监听器 {@link NTLog.NTLogListener}
     *
     * @param logListener 日志监听器
     *
     * @see NTLog#setNTLogListener(NTLog.NTLogListener)
     */
    public void setNTLogListener(NTLog.NTLogListener logListener) {
        NTLog.setNTLogListener(logListener);
    }

    /**
     * 获取统计服务
     *
     * @return 返回 OTT 平台统计服务
     */
    public UserLog getLogObj() {
        return mUserLog;
    }

    /**
     * 获取登陆服务
     *
     * @return 返回 OTT 平台认证鉴权服务
     */
    public OttLogin getLoginObj() {
        return mLogin;
    }

    /**
     * 获取检查服务
     *
     * @return 返回 OTT 平台检查服务
     */
    public CheckQuery getCheckQueryObj() {
        return mCheckQuery;
    }

    /**
     * 获取cms的服务
     *
     * @return 返回 OTT 平台CMS服务
     */
    public CmsEpg getEpgObj() {
        return mCmsEpg;
    }

    /**
     * 获取广告服务
     *
     * @return 返回 OTT 平台广告服务
     */
    public AD getAdObj() {
        return mAd;
    }

    /**
     * 获取升级服务
     *
     * @return 返回 OTT 平台升级服务
     */
    public Upgrade getUpgradeObj() {
        return mUpgrade;
    }

    /**
     * 获取支付服务
     *
     * @return 返回 OTT 平台支付服务
     */
    public Pay getPayObj() {
        return mPay;
    }

    /**
     * 获取用户中心服务
     *
     * @return 返回 OTT 平台用户中心服务
     */
    public UserCenter getUCObj() {
        return mUserCenter;
    }

    /**
     * 初始化 sdk
     *
     * @param context  android.content.Context 对象
     * @param key      项目的标识
     * @param id       登录 OTT 平台获取的 id
     * @param version  客户端版本号
     * @param mac      联网机器的 Mac 地址
     * @param macField Mac 地址所对应的字段
     * @return 成功返回 0，context 为空时返回 -1
     */
    public synchronized int init(Context context, String key, String id, String version, String mac, String macField) {
        mContext = context;

        // Stays -1 when context is null. Otherwise the native init code is returned as-is.
        int retCode = -1;
        if (mContext != null) {
            // The files directory, its "ini" folder, the login module and APP_FILE_PATH are all
            // prepared before the native init call.
            String path = mContext.getFilesDir().getAbsolutePath();
            utils.createDir(path + '/' + "ini");
            this.mLogin.init(mContext);
            setData("APP_FILE_PATH", path);
            DeviceInfo.setMac();
            retCode = nativeApiInterface.init(key, id, version, mac, macField);
        } else {
            NTLog.e(TAG, "context is null");
        }
        return retCode;
    }

    /**
     * 初始化 sdk
     *
     * @param context 上下文对象
     * @param key     项目的标识
     * @param id      登录 OTT 平台获取的 id
     * @param version 客户端版本号
     * @param mac     联网机器的 Mac 地址
     * @return 成功返回 0，失败返回非零值
     */
    public synchronized int init(Context context, String key, String id, String version, String mac) {
        // Passes an empty macField.
        return init(context, key, id, version, mac, "");
    }

    /**
     * 设置 OTT 平台服务地址，map 为空时不做处理
     *
     * @param mapServerAddress 服务别名与地址
     */
    public void setServerAddress(Map<String, String> mapServerAddress) {
        // Null or empty maps are dropped without reaching native code.
        if (mapServerAddress != null && mapServerAddress.size() > 0)
            nativeApiInterface.setServerAddress(mapServerAddress);
    }

    /**
     * 获取 OTT 平台服务地址
     *
     * @param key 用于获取所需要的地址
     * @return 成功获取会返回数值，否则返回 null
     */
    public StringBuffer getServerAddress(String key) {
        StringBuffer mBuffer = null;
        TransferData dataCenter = new TransferData();
        int ret = nativeApiInterface.getServerAddress(key, dataCenter);
        // null is returned both when the native call fails and when it succeeds without a result.
        if (ret == 0) {
            if (dataCenter.getResult() != null) {
                mBuffer = new StringBuffer();
                mBuffer.append(dataCenter.getResult());
            }
        }
        return mBuffer;
    }

    /**
     * 设置数据
     *
     * @param Key   数据对应的 key
     * @param value 数据值
     */
    public void setData(String Key, String value) {
        nativeApiInterface.setData(Key, value);
    }

    /**
     * 获取数据
     *
     * @param key 数据对应的 key
     * @return 成功获取会返回数值，否则返回 null
     */
    public StringBuffer getData(String key) {
        StringBuffer mBuffer = null;
        TransferData dataCenter = new TransferData();
        int ret = nativeApiInterface.getData(key, dataCenter);
        // Same rule as getServerAddress: null on a non-zero code or a missing result.
        if (ret == 0) {
            if (dataCenter.getResult() != null) {
                mBuffer = new StringBuffer();
                mBuffer.append(dataCenter.getResult());
            }
        }
        return mBuffer;
    }

    /**
     * 初始化重连拦截器，之后的 native 接口调用都经由该拦截器代理
     *
     * @param context 上下文对象
     */
    public void initRelink(Context context) {
        // Also overwrites the context stored by init.
        mContext = context;
        interceptor = new NativeApiRelinkInterceptor(nativeApiClass, mContext);
        // The proxy implements every interface of NativeApiClass and sends each call through the
        // interceptor. The cast needs NativeApiInterface to be among those interfaces. Because the
        // field is static, this replaces the interface for all callers.
        nativeApiInterface = (NativeApiInterface) Proxy.newProxyInstance(
                nativeApiClass.getClass().getClassLoader(),
                nativeApiClass.getClass().getInterfaces(), interceptor);
        NTLog.d(TAG, "initRelink success");
    }
}
