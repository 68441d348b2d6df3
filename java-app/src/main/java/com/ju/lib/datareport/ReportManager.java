/*
 * Process-wide singleton that hands out one Reporter per key. The first getReporter call creates
 * the background HandlerThread and the cached thread pool that every Reporter then shares. Later
 * calls with the same key return the cached Reporter after reapplying the current business
 * parameters and external strategy URL. Trace listeners are passed through to the static set in
 * ReportExecutor.
 */
package com.ju.lib.datareport;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ju.lib.utils.log.LogUtils2;
import com.ju.lib.utils.thread.NamedThreadFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReportManager {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile ReportManager INSTANCE = null;
    private static final String TAG = ReportManager.class.getSimpleName();
    private Context mContext;
    private String mDeviceId;
    private String mVersion;

    private HandlerThread mThread;
    private Executor mExecutor;
    private Map<String, Reporter> mReporters;

    private Map<String, String> mBusinessExtParams;
    private String mStrategyUrlExternal = null;

    public static void addReportTrace(ReportTrace reportTrace) {
		ReportExecutor.addReportTrace(reportTrace);
	}

    /**
     * 构造方法
     *
     * @param context
     * @param deviceId 设备码
     * @param version  应用版本号
     */
    private ReportManager(Context context, String deviceId, String version) {
        mContext = context.getApplicationContext();
        mDeviceId = deviceId;
        mVersion = version;
    }

    /**
     * 获取实例
     *
     * @param context
     * @throws IllegalArgumentException
     * @return
     */
    public final static ReportManager getInstance(Context context, String deviceId,String version) {
        // Double-checked locking: the arguments take effect only on the first successful call and
        // are ignored afterwards.
        if (INSTANCE == null) {
            synchronized (ReportManager.class) {
                if (INSTANCE == null) {
                    // deviceId is checked only when the instance is created.
                    if (TextUtils.isEmpty(deviceId)) {
                        throw new IllegalArgumentException(
                                "deviceId is empty! ");
                    }
                    INSTANCE = new ReportManager(context, deviceId, version);
                }
            }
        }
        return INSTANCE;
    }

    public static void removeReportTrace(ReportTrace reportTrace) {
		ReportExecutor.removeReportTrace(reportTrace);
    }

    /**
     * 根据key获取上报器
     *
     * @param key 认证码
     * @return
     */
    public Reporter getReporter(String key) {

        // The count for 3 is checked before the key, so the report service can start even when the
        // call then throws for an empty key.
        long crashCount = ReportDatabase.getInstance(mContext).getCount(3);

        LogUtils2.infoIfLoggable(TAG, "crash count: ", crashCount,"  mStrategyUrlExternal:",mStrategyUrlExternal);
        // 先启动服务
        if (crashCount > 0) {
            Reporter.startReportService(mContext, mDeviceId, mVersion,mStrategyUrlExternal);
        }

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key is empty! ");
        }
        Reporter reporter = null;
        synchronized (this) {
            // The first call creates the shared thread and pool; a later call looks up the cached
            // Reporter for the key.
            if (mReporters == null) {
                mThread = new HandlerThread("REPORT",
                        android.os.Process.THREAD_PRIORITY_BACKGROUND);
                mThread.start();
                mExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("baseLib-ReportManager"));
                mReporters = new HashMap<String, Reporter>();
            } else {
                reporter = mReporters.get(key);
            }
            if (reporter == null) {
                reporter = new Reporter(mContext,
                        mThread.getLooper(),
                        mExecutor, mDeviceId, key, mVersion);
                LogUtils2.info(TAG, "Reporter: " +key );
                mReporters.put(key, reporter);
            }
            // Reapplied on every call, so a cached Reporter picks up parameters set since it was
            // created.
            reporter.setBusinessExtParams(mBusinessExtParams);

            if(mStrategyUrlExternal != null){
                // A URL set after a Reporter is handed out reaches it only on the next getReporter
                // call for its key.
                reporter.setExternalStrategyUrl(mStrategyUrlExternal);
            }

        }
        return reporter;
    }
    
    public void setBusinessExtParams(Map<String,String> businessExtParams){
        synchronized (this) {
            mBusinessExtParams = businessExtParams;
        }
    }


    public ReportManager setExternalStrategyUrl(String url) {

        synchronized (this) {
            mStrategyUrlExternal = url;
        }
        // Returns the singleton for chaining.
        return INSTANCE;
    }
}
