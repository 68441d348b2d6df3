/*
 * Background Android service that uploads stored crash records. onStartCommand checks the device
 * id carried in the Intent and posts a work message with a Data holder. The handler, running on a
 * dedicated background HandlerThread, reads all crash records from ReportDatabase, groups them by
 * app key, and looks up or fetches a Strategy for each key. It then posts each group through
 * ReportPoster and deletes the group once the post returns. A partial wake lock is held from
 * onCreate to onDestroy, and the service stops itself when no further work message is queued.
 */
package com.ju.lib.datareport;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import com.ju.lib.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportService extends Service {
	
	private static final String TAG = "ReportService";
	
	private static final String WAKELOCK_TAG = "com.ju.crash.wakelock";
	private static final int MSG_WORK = 1;

	static final String KEY_DEVICE_ID = "device_id"; //Will be obtained by source device_id of constructor Reporter 
	static final String KEY_VERSION = "version";
	static final String KEY_EXTERNAL_STRTEGY_URL = "external_strategy_url";
	
	private HandlerThread mThread;
	private Handler mWorkHandler;
	private PowerManager.WakeLock mWakeLock;
	
	/**
	 * Strategy cache keyed by app key, touched only from the work callback and so only on the
	 * REPORT thread. A null result is stored too, but the null check in getStrategy makes the next
	 * lookup fetch again.
	 */
	private Map<String, Strategy> mStrategys = new HashMap<String, Strategy>();
	
	@SuppressLint("InvalidWakeLockTag")
	@Override
	public void onCreate() {
		super.onCreate();
		
		LogUtils2.info(TAG, "ReportService onCreate");
		
		mThread = new HandlerThread("REPORT", Process.THREAD_PRIORITY_BACKGROUND);
		mThread.start();
		mWorkHandler = new Handler(mThread.getLooper(), mWorkCallback);
		
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
		// Not reference counted, so the single release in onDestroy frees the lock regardless of
		// how often acquire ran; here acquire runs once per service instance.
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();
	}
	
	@Override
	public void onDestroy() {
		LogUtils2.info(TAG, "ReportService onDestroy");
		mThread.quit();
		mWakeLock.release();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String device_id = null;
		String version = null;
		String externalStrategyUrl=null;
		if (intent != null) {
			device_id = intent.getStringExtra(KEY_DEVICE_ID);
			version = intent.getStringExtra(KEY_VERSION);
			externalStrategyUrl = intent.getStringExtra(KEY_EXTERNAL_STRTEGY_URL);
		}

		LogUtils2.info(TAG, "deviceId = " + device_id + ", version = " + version + ", externalStrategyUrl = " + externalStrategyUrl);
		// Without a device id there is nothing to report under, so the service stops instead of
		// queuing work.
		if (TextUtils.isEmpty(device_id)) {
			stopSelf();
		} else {
			mWorkHandler.obtainMessage(MSG_WORK, new Data(device_id, version, externalStrategyUrl)).sendToTarget();
		}
		
		super.onStartCommand(intent, flags, startId);
		// START_REDELIVER_INTENT asks the system to restart the service with this same Intent if
		// its process is killed before the service stops itself.
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private Handler.Callback mWorkCallback = new Handler.Callback() {

		// On a cache miss, builds a StrategyHelper for this app key and device, applies the
		// external strategy URL, and caches whatever getStrategy returns.
		private Strategy getStrategy(String device_id, String appkey, String version, String externalStrategyUrl) {
			Strategy ret = mStrategys.get(appkey);
			if (ret == null) {
				StrategyHelper strategyHelper = new StrategyHelper(getApplicationContext(), appkey, device_id, version);
				ret = strategyHelper.setExternalStrategyUrl(externalStrategyUrl).getStrategy();
				mStrategys.put(appkey, ret);
			}
			return ret;
		}

		// Groups beans by app key while keeping their order, e.g. keys A, B, A give {A: [first,
		// third], B: [second]}; null or empty input gives an immutable empty map.
		private Map<String, List<ReportBean>> transfer(List<ReportBean> crashes) {
			if (crashes == null || crashes.isEmpty()) {
				return Collections.emptyMap();
			}
			Map<String, List<ReportBean>> crashesMap = new HashMap<String, List<ReportBean>>();
			for (ReportBean bean : crashes) {
				List<ReportBean> crashes2 = crashesMap.get(bean.getAppKey());
				if (crashes2 == null) {
					crashes2 = new ArrayList<ReportBean>();
					crashesMap.put(bean.getAppKey(), crashes2);
				}
				crashes2.add(bean);
			}
			return crashesMap;
		}
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_WORK) {
				// Each run reads every stored crash, so work messages already queued are dropped
				// as redundant; one queued while this run is in progress survives and is seen at
				// the end.
				mWorkHandler.removeMessages(MSG_WORK);
				
				Data data = (Data) msg.obj;
				final String deviceId = data.mDeviceId;
				final String version = data.mVersion;
				final String strategyUrlExternal = data.mStrategyUrlExternal;
				LogUtils2.info(TAG, "handleMessage strategyUrlExternal = "+strategyUrlExternal);
				List<ReportBean> crashes = ReportDatabase
						.getInstance(getApplicationContext())
						.query(Reporter.TYPE_CRASH);
				LogUtils2.info(TAG, "crash list = " + crashes);
				for (Map.Entry<String, List<ReportBean>> entry : transfer(crashes).entrySet()) {
					final String key = entry.getKey();
					LogUtils2.info(TAG, "key = " + key);
					final Strategy strategy = getStrategy(deviceId, key, version, strategyUrlExternal);
					// A group with no exception strategy or an empty URL is skipped and stays in
					// the database for a later run.
					if (strategy == null || strategy.getExceptionStrategy() == null
							|| TextUtils.isEmpty(strategy.getExceptionStrategy().getUrl())) {
						LogUtils2.info(TAG, "strategy = " + strategy);
						continue;
					}
					final ReportPoster poster = new ReportPoster(strategy);
					try {
						final List<ReportBean> single = entry.getValue();
						poster.post(strategy.getExceptionStrategy().getUrl(), single);
						// Deletion happens only after post returns without throwing, so a failed
						// upload leaves its group stored; the exception is logged and the loop
						// goes on to the next app key.
						ReportDatabase.getInstance(getApplicationContext())
						.delete(single);
					} catch (Exception e) {
						LogUtils2.errorWithThrowable(TAG, e, "post log error! ");
					}
				}
				// A message queued during this run means new crashes may have been stored, so the
				// service stays alive to handle it instead of stopping.
				if (mWorkHandler.hasMessages(MSG_WORK)) {
					LogUtils2.info(TAG, "crash message loop! ");
				} else {
					LogUtils2.info(TAG, "stop service! ");
					stopSelf();
				}
			}
			return true;
		}
	};
	
	/**
	 * Carries device id, version and external strategy URL from onStartCommand to the handler as
	 * Message.obj; the first two are fixed at construction.
	 */
	public static final class Data {
		final String mDeviceId;
		final String mVersion;
		String mStrategyUrlExternal = null;

		public Data(String deviceId, String version) {
			mDeviceId = deviceId;
			mVersion = version;
		}
		
		public String getmStrategyUrlExternal() {
			return mStrategyUrlExternal;
		}

		public void setmStrategyUrlExternal(String mStrategyUrlExternal) {
			this.mStrategyUrlExternal = mStrategyUrlExternal;
		}


		public Data(String deviceId, String version, String strategyUrlExternal) {
			mDeviceId = deviceId;
			mVersion = version;
			this.mStrategyUrlExternal = strategyUrlExternal;
		}
	}
}
