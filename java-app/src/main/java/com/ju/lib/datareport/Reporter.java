/*
 * Client-facing entry point that turns event parameter maps into ReportBeanData records and routes
 * them. Single and batch reports go to a ReportExecutor built in the constructor, and
 * constantlyReport can divert a bean to a ConstantlyReportExecutor. Crashes are written straight
 * to ReportDatabase, and then ReportService is started to upload them. Strategy queries for URLs,
 * tags and ext parameters read the strategy currently held by the ReportExecutor and return null,
 * false or an empty map until it exists. Business events get the map set by setBusinessExtParams
 * merged in before the bean is built.
 */
package com.ju.lib.datareport;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.ju.lib.datacommunication.annotation.JuMethodAnnotation;
import com.ju.lib.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class Reporter {
	/**
	 * The first character of an eventType value is parsed against these codes; reportCrash uses
	 * TYPE_CRASH whatever eventType says.
	 */
	public static final int TYPE_EXCEPTION = 0;
	public static final int TYPE_DEBUG = 1;
	public static final int TYPE_BUSINESS = 2;
	public static final int TYPE_CRASH = 3;

	private static final String TAG = "Reporter";
	private static final String KEY_EVENT_TYPE = "eventType";
	private static final String KEY_EVENT_POS = "eventPos";

	private Context mContext;
	private Map<String, String> mBusinessExtParams;
	private String mAppKey;
	private String mDeviceId;
	private String mVersion;
	/**
	 * Stored so that reportCrash can hand it to ReportService; setExternalStrategyUrl also
	 * forwards it to the executor.
	 */
	private String mStrategyUrlExternal = null;

	private ReportExecutor mReportExcutor;

	private ConstantlyReportExecutor constantlyReportExecutor;


	public void constantlyReport(Map<String, String> params) {
		addBusinessExtParams(params);
		final ReportBeanData bean = getBean(params);
		if (bean == null) {
			return;
		}

		// Both checks must pass. Before the immediate executor is ready, or for a bean it does not
		// accept, the bean goes through the normal ReportExecutor path.
		if (constantlyReportExecutor.isReady() && constantlyReportExecutor.isConstantlyReport(bean)) {
			constantlyReportExecutor.report(bean);
		} else {
			mReportExcutor.report(bean);
		}
	}



	@JuMethodAnnotation(
			description = "获取异常日志上报url",
			parameters = "",
			returnDes = "异常日志上报url"
	)
	public String getExceptionStrategyUrl() {
		Strategy strategy = mReportExcutor.getStrategy();
		if (null == strategy){
			LogUtils2.infoIfLoggable(TAG, "getExceptionStrategyUrl(), strategy is null");
			return null;
		}

		Strategy.TypeStrategy exceptionStrategy = strategy.getExceptionStrategy();
		if (null == exceptionStrategy){
			LogUtils2.infoIfLoggable(TAG, "getExceptionStrategyUrl(), exceptionStrategy is null");
			return null;
		}

		return exceptionStrategy.getUrl();
	}


	@JuMethodAnnotation(
			description = "获取所有日志上报url",
			parameters = "",
			returnDes = "类型与日志上报url的map"
	)
	public Map<Integer, String> getStrategyUrls() {
		// Returns an empty map rather than null when no strategy is loaded. Crash has no entry,
		// and a type whose strategy or URL is null is left out.
		Map<Integer, String> map = new HashMap<Integer, String>();
		Strategy strategy = mReportExcutor.getStrategy();
		if (null == strategy){
			LogUtils2.infoIfLoggable(TAG, "getStrategyUrls(), strategy is null");
			return map;
		}

		Strategy.TypeStrategy exceptionStrategy = strategy.getExceptionStrategy();
		if (null != exceptionStrategy && null != exceptionStrategy.getUrl()){
			map.put(TYPE_EXCEPTION, exceptionStrategy.getUrl());
		}
		Strategy.TypeStrategy debugStrategy = strategy.getDebugStrategy();
		if (null != debugStrategy && null != debugStrategy.getUrl()){
			map.put(TYPE_DEBUG, debugStrategy.getUrl());
		}
		Strategy.TypeStrategy businessStrategy = strategy.getBusinessStrategy();
		if (null != businessStrategy && null != businessStrategy.getUrl()){
			map.put(TYPE_BUSINESS, businessStrategy.getUrl());
		}

		return map;
	}


	/**
	 * The ConstantlyReportExecutor is created first because the ReportExecutor takes it as a
	 * constructor argument.
	 */
	public Reporter(Context context, Looper logicLooper, Executor reportExecutor, String deviceId, String appKey, String version) {
		mContext = context;
		constantlyReportExecutor = new ConstantlyReportExecutor();
		mReportExcutor = new ReportExecutor(context, logicLooper, reportExecutor, deviceId, appKey, version,
				constantlyReportExecutor);
		mAppKey = appKey;
		mDeviceId = deviceId;
		mVersion = version;
	}

	public static void startReportService(Context context, String deviceId, String version, String strategyUrlExternal) {
		final Intent intent = new Intent(context, ReportService.class);
		intent.putExtra(ReportService.KEY_DEVICE_ID, deviceId);
		intent.putExtra(ReportService.KEY_VERSION, version);
		intent.putExtra(ReportService.KEY_EXTERNAL_STRTEGY_URL, strategyUrlExternal);
		context.startService(intent);
	}

	public boolean checkEventCode(final String eventCode) {
		final Strategy strategy = mReportExcutor.getStrategy();
		if (strategy == null) {
			return false;
		}
		// A null or empty tag set rejects every code, so checkEventCode stays false until the
		// strategy lists tags.
		final Set<String> tags = strategy.getTags();
		if (tags == null || tags.isEmpty()) {
			return false;
		}
		return tags.contains(eventCode);
	}

	/**
	 * Tries the exact key first and falls back to its lower-case form, e.g. eventType then
	 * eventtype; an empty value under the exact key also triggers the fallback.
	 */
	private String getMap(final Map<String, String> map, final String key) {
		String ret = map.get(key);
		if (TextUtils.isEmpty(ret)) {
			ret = map.get(key.toLowerCase());
		}
		return ret;
	}

	private String getEventPos(Map<String, String> map) {
		return getMap(map, KEY_EVENT_POS);
	}

	private String getEventType(Map<String, String> map) {
		return getMap(map, KEY_EVENT_TYPE);
	}

	private ReportBeanData getBean(final Map<String, String> params) {
		final String eventType = getEventType(params);
		if (TextUtils.isEmpty(eventType)) {
			return null;
		}
		// Only the first character sets the type: eventType "21" gives type 2, business. If that
		// character is not a digit, Integer.parseInt throws NumberFormatException to the caller.
		return getBean(Integer.parseInt(eventType.substring(0, 1)), params);
	}

	private ReportBeanData getBean(final int type, final Map<String, String> params) {
		final String eventPos = getEventPos(params);
		final String eventType = getEventType(params);
		if (TextUtils.isEmpty(eventPos) || TextUtils.isEmpty(eventType)) {
			LogUtils2.infoIfLoggable(TAG, "eventPos:", eventPos, ", eventType:", eventType);
			return null;
		}
		// The event code joins type and position: eventType "21" with eventPos "005" gives
		// "21005". The timestamp is in whole seconds.
		final String eventCode = eventType + eventPos;
		final ReportBeanData bean = new ReportBeanData(mAppKey, type, eventCode, params,
				System.currentTimeMillis() / 1000L);
		return bean;
	}
	
	public boolean isStrategyReady() {
		return mReportExcutor.getStrategy() != null;
	}

	/**
	 * Changes the caller's map in place, and only for business events. Values from
	 * mBusinessExtParams overwrite keys the caller already set.
	 */
	private void addBusinessExtParams(final Map<String, String> params) {
		if (params == null || mBusinessExtParams == null) {
			return;
		}
		final String eventType = getEventType(params);
		if (TextUtils.isEmpty(eventType)) {
			return;
		}
		// eventType[0] 是用于判断Business or Exception or Debug or Crash
		if (Integer.parseInt(eventType.substring(0, 1)) != Reporter.TYPE_BUSINESS) {
			return;
		}
		params.putAll(mBusinessExtParams);
	}

	public void report(final Map<String, String> params) {
		addBusinessExtParams(params);
		final ReportBeanData bean = getBean(params);
		if (bean == null) {
			return;
		}
		mReportExcutor.report(bean);
	}

	/**
	 * Varargs form that wraps the arrays in a list and uses the collection overload.
	 */
	public void report(Map<String, String>... collection) {
		report(Arrays.asList(collection));
	}

	public void report(Collection<Map<String, String>> collection) {
		// Beans that fail validation are dropped one at a time; the executor receives whatever
		// remains, which may be an empty list.
		final List<ReportBeanData> beans = new ArrayList<ReportBeanData>(collection.size());
		for (Map<String, String> param : collection) {
			addBusinessExtParams(param);
			final ReportBeanData bean = getBean(param);
			if (bean != null) {
				beans.add(bean);
			}
		}
		mReportExcutor.report(beans);
	}

	public void reportCrash(final Map<String, String> params) {
		// Business extra params are not merged here. The bean is inserted before the service
		// starts, so the service's database query can find it.
		final ReportBeanData bean = getBean(TYPE_CRASH, params);
		if (bean == null) {
			LogUtils2.infoIfLoggable(TAG, "bean is null");
			return;
		}
		ReportDatabase.getInstance(mContext).insert(bean.getReportBean());
		startReportService(mContext, mDeviceId, mVersion, mStrategyUrlExternal);
	}

	public void updateStrategy() {
		mReportExcutor.updateStrategy();
	}

	public void setExternalStrategyUrl(String url) {
		mStrategyUrlExternal = url;
		mReportExcutor.setExternalStrategyUrl(mStrategyUrlExternal);
	}

	public void setBusinessExtParams(Map<String, String> params) {
		mBusinessExtParams = params;
	}

	public String getStrategyExtParam(String key) {
		final Strategy strategy = mReportExcutor.getStrategy();
		if (strategy == null) {
			return null;
		}
		return strategy.getExt().get(key);
	}

	public Set<String> getStrategyExtParamKeys() {
		final Strategy strategy = mReportExcutor.getStrategy();
		if (strategy == null) {
			return null;
		}
		return strategy.getExt().keySet();
	}

	public interface StrategyListener {
		void onFinished(Strategy strategy);
	}
}
