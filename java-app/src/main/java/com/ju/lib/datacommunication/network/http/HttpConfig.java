/*
 * Holds the options that HttpManager reads when it builds the HTTP stack: timeouts, response
 * cache, DNS settings, dynamic address source, interceptors, retry policy, logging and request
 * pausing. Setters return this so calls can be chained. Some setters check their input or create
 * folders at once rather than at setup time. The copy constructor lets HttpManager keep its own
 * snapshot, and obtainHttpConfig hands out such a copy for callers to adjust before passing it
 * back to setupHttpApi.
 */
package com.ju.lib.datacommunication.network.http;

import android.text.TextUtils;

import okhttp3.Interceptor;

import com.ju.lib.datacommunication.annotation.JuClassAnnotation;
import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;
import com.ju.lib.datacommunication.network.http.address.DynamicAddressParam;
import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.dns.IGSLBListener;
import com.ju.lib.datacommunication.network.http.impl.AbsInterceptor;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HttpConfig {

    private static final String TAG = "HTTP2.CONFIG";
    /**
     * Default for both timeouts when no setter is called; each passes unchanged into the stack
     * config.
     */
    private long mReadTimeOut = 5000;
    private long mConnectTimeOut = 5000;
    /**
     * Zero means no cache; HttpManager turns caching on only when this is above zero.
     */
    private long mCacheSize = 0;
    private File mCacheDirectory;
    private boolean mHttpDnsFlag = false;
    /**
     * Empty unless DNS is enabled with a non-empty id. HttpManager also passes this value to the
     * dynamic address implementations, so disabling DNS leaves them with an empty id.
     */
    private String mDeviceId = "";
    private File mGslbCacheDirectory;
    private boolean mEnableLog = true;
    private HttpStack.BackoffRetry mBackoffRetry;
    private String mAppVersion = "";
    private File mDynamicAddressDirectory;
    /**
     * Picks which dynamic address implementation HttpManager builds: true selects
     * DynamicAddressImpl, false selects ThirdDynamicAddressImpl with mDynamicAddressParam. It
     * matters only when mDynamicAddressDirectory is set.
     */
    private boolean mIsJUUIDynamicAddressConfig = true;
    private String mAppVersionCode = "";
    private String mAppVersionName = "";
    private String mAppPackageName = "";
    private String mJuAppVersion = "";
    /**
     * Both interceptor lists start empty and grow through the add methods, which drop null;
     * HttpManager passes a list on only when it is non-empty.
     */
    private List<AbsInterceptor> mCustomInterceptors = new ArrayList<>();
    private List<Interceptor> mCustomNetworkInterceptors = new ArrayList<>();
    private IGSLBListener mGSLBListener;
    private INetworkConnectDetector mNetworkConnectDetector;
    private DynamicAddressParam mDynamicAddressParam;

    /**
     * Null by default, in which case setup still hands null to HiHttpClient.setPauseRequestConfig.
     */
    private PauseNetworkRequestConfig mPauseNetworkRequestConfig = null;

    public HttpConfig() {
    }

    @JuMethodAnnotation(description = "增加自定义拦截器。由于内部已经存在域名替换拦截器，如果外部拦截器进行域名修改，会导致内部域名拦截器失效。", parameters = "Interceptor", returnDes = "HttpConfig")
    public HttpConfig addCustomInterceptor(AbsInterceptor interceptor) {
        if (interceptor != null) {
            mCustomInterceptors.add(interceptor);
        }
        return this;
    }

    public HttpConfig addCustomNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mCustomNetworkInterceptors.add(interceptor);
        }
        return this;
    }

    public HttpStack.BackoffRetry getBackoffRetry() {
        return mBackoffRetry;
    }

    public File getCacheDirectory() {
        return mCacheDirectory;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public long getConnectTimeOut() {
        return mConnectTimeOut;
    }

    public List<AbsInterceptor> getCustomInterceptors() {
        return mCustomInterceptors;
    }

    public List<Interceptor> getCustomNetworkInterceptors() {
        return mCustomNetworkInterceptors;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public DynamicAddressParam getDynamicAddressParam() {
        return mDynamicAddressParam;
    }

    public IGSLBListener getGSLBListener() {
        return mGSLBListener;
    }

    public File getGslbCacheDirectory() {
        return mGslbCacheDirectory;
    }

    public INetworkConnectDetector getNetworkConnectDetector() {
        return mNetworkConnectDetector;
    }

    public PauseNetworkRequestConfig getPauseNetworkRequestConfig() {
        return mPauseNetworkRequestConfig;
    }

    public long getReadTimeOut() {
        return mReadTimeOut;
    }

    public String getmAppPackageName() {
        return mAppPackageName;
    }

    public String getmAppVersion() {
        return mAppVersion;
    }

    public String getmAppVersionCode() {
        return mAppVersionCode;
    }

    public String getmAppVersionName() {
        return mAppVersionName;
    }

    public File getmDynamicAddressDirectory() {
        return mDynamicAddressDirectory;
    }

    public String getmJuAppVersion() {
        return mJuAppVersion;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    public boolean isHttpDnsFlag() {
        return mHttpDnsFlag;
    }

    public boolean isJUUIDynamicAddressConfig() {
        return mIsJUUIDynamicAddressConfig;
    }

    public HttpConfig setBackoffRetry(HttpStack.BackoffRetry mBackoffRetry) {
        this.mBackoffRetry = mBackoffRetry;
        return this;
    }

    /**
     * A positive size requires a usable folder: null throws, an existing non-folder throws, and a
     * missing folder is created or the call throws. A size of zero or below clears the directory
     * but is still stored. For example, setCache(dir, 0) leaves the directory null and the size 0,
     * so setup skips the cache.
     */
    public HttpConfig setCache(File directory, long maxSize) {
        if (maxSize > 0) {
            if (directory == null) {
                throw new IllegalArgumentException("Directory is null! ");
            }
            if (directory.exists()) {
                if (!directory.isDirectory()) {
                    throw new IllegalArgumentException("Directory is not a folder! ");
                }
            } else {
                if (!directory.mkdirs()) {
                    throw new IllegalArgumentException("Directory can not create! ");
                }
            }
            this.mCacheDirectory = directory;
        } else {
            this.mCacheDirectory = null;
        }
        this.mCacheSize = maxSize;
        return this;
    }

    public HttpConfig setConnectTimeOut(long connectTimeOut) {
        this.mConnectTimeOut = connectTimeOut;
        return this;
    }

    /**
     * Selects the built-in dynamic address path. A DynamicAddressParam set earlier stays stored
     * but is ignored, because the flag is now true.
     */
    public HttpConfig setDynamicAddress(String appVersion, File directory) {
        this.mAppVersion = appVersion;
        this.mDynamicAddressDirectory = directory;
        mIsJUUIDynamicAddressConfig = true;
        return this;
    }

    public HttpConfig setEnableLog(boolean enableLog) {
        this.mEnableLog = enableLog;
        return this;
    }

    public HttpConfig setHttpDns(
            boolean enable,
            String deviceId,
            File dnsDirectory,
            String appVersionCode,
            String appVersionName,
            String appPackageName,String juAppVersion) {
        // Same as the full overload, with no GSLB listener.
        return setHttpDns(enable, deviceId, dnsDirectory, null, appVersionCode, appVersionName, appPackageName, juAppVersion);
    }

    public HttpConfig setHttpDns(
            boolean enable,
            String deviceId,
            File dnsDirectory,
            IGSLBListener listener,
            String appVersionCode,
            String appVersionName,
            String appPackageName,String juAppVersion) {
        // Enabling requires a non-empty device id, or IllegalArgumentException is thrown before
        // any field changes; the folder is created when one is given.
        if (enable) {
            if (TextUtils.isEmpty(deviceId)) {
                throw new IllegalArgumentException("Http dns need a real devicdId! ");
            } else {
                HttpLog.d(TAG, "deviceId = " + deviceId);
                mDeviceId = deviceId;
            }
            if (dnsDirectory != null) {
                dnsDirectory.mkdirs();
            }
        } else {
            // Disabling clears the device id, yet the app fields, folder and listener below are
            // still stored and the flag becomes false.
            mDeviceId = "";
        }
        mAppPackageName = appPackageName;
        mAppVersionCode = appVersionCode;
        mAppVersionName = appVersionName;
        mJuAppVersion = juAppVersion;
        mGslbCacheDirectory = dnsDirectory;
        mHttpDnsFlag = enable;
        mGSLBListener = listener;
        return this;
    }

    public HttpConfig setNetworkConnectDetector(INetworkConnectDetector networkConnectDetector) {
        this.mNetworkConnectDetector = networkConnectDetector;
        return this;
    }

    @JuMethodAnnotation(description = "在初始化时，设置是否暂停网络请求", parameters = "", returnDes = "返回HttpConfig")
    public HttpConfig setPauseNetworkRequestConfig(PauseNetworkRequestConfig pauseNetworkRequestConfig) {
        mPauseNetworkRequestConfig = pauseNetworkRequestConfig;
        return this;
    }

    public HttpConfig setReadTimeOut(long readTimeOut) {
        this.mReadTimeOut = readTimeOut;
        return this;
    }

    /**
     * Selects the third-party dynamic address path with dp as its parameters; dp must not be null,
     * since its app version is read first.
     */
    public HttpConfig setDynamicAddress(final DynamicAddressParam dp, File directory) {
        this.mAppVersion = dp.getAppVersion();
        this.mDynamicAddressDirectory = directory;
        this.mIsJUUIDynamicAddressConfig = false;
        this.mDynamicAddressParam = dp;
        return this;
    }

    public HttpConfig setHttpDns(boolean enable, String deviceId, File dnsDirectory) {
        // Shortest form: no listener, and empty strings for all four app fields.
        return setHttpDns(enable, deviceId, dnsDirectory, null, "", "", "", "");
    }

    /**
     * Copies field by field. The interceptor lists are shared by reference with the source, so
     * adding to either config adds to both. The dynamic address param is duplicated through
     * copyObject when present. HttpManager uses this constructor for its own snapshot in
     * setupHttpApi and for the copy it returns from obtainHttpConfig.
     */
    public HttpConfig(HttpConfig config) {
        mReadTimeOut = config.mReadTimeOut;
        mConnectTimeOut = config.mConnectTimeOut;
        mCacheSize = config.mCacheSize;
        mCacheDirectory = config.mCacheDirectory;
        mHttpDnsFlag = config.mHttpDnsFlag;
        mDeviceId = config.mDeviceId;
        mGslbCacheDirectory = config.mGslbCacheDirectory;
        mBackoffRetry = config.mBackoffRetry;
        mEnableLog = config.mEnableLog;
        mAppVersion = config.mAppVersion;
        mDynamicAddressDirectory = config.mDynamicAddressDirectory;
        mAppPackageName = config.mAppPackageName;
        mAppVersionCode = config.mAppVersionCode;
        mAppVersionName = config.mAppVersionName;
        mJuAppVersion = config.mJuAppVersion;
        mCustomInterceptors = config.mCustomInterceptors;
        mCustomNetworkInterceptors = config.mCustomNetworkInterceptors;
        mGSLBListener = config.mGSLBListener;
        mNetworkConnectDetector = config.mNetworkConnectDetector;
        mIsJUUIDynamicAddressConfig = config.mIsJUUIDynamicAddressConfig;
        if (config.mDynamicAddressParam != null) {
            mDynamicAddressParam = config.mDynamicAddressParam.copyObject();
        }
        mPauseNetworkRequestConfig = config.mPauseNetworkRequestConfig;
    }

    /**
     * Handed to HiHttpClient.setPauseRequestConfig during HttpManager setup;
     * HttpManager.resumeRequest is the matching resume call.
     */
    @JuClassAnnotation(description = "网络暂停类型，NotPause : 不暂停; PauseWhenStartup : 执行时，需要考虑是否是开机阶段; Pause : 执行时，无论什么阶段都需要暂停")
    public static class PauseNetworkRequestConfig {
        public Mode mode;
        public long maxResumeRequestDuration;

        public PauseNetworkRequestConfig(Mode mode, long maxResumeRequestDuration) {
            this.mode = mode;
            this.maxResumeRequestDuration = maxResumeRequestDuration;
        }

        public enum Mode {
            NotPause,
            PauseWhenStartup,
            Pause
        }
    }

}
