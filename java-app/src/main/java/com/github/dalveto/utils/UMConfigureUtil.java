/*
 * Connects the app to the Umeng analytics SDK behind two static flags: isOpenUM gates every call,
 * and isInitSDK records that initSDK has run. The expected order is preInit, then initSDK, after
 * which onResume and onPause forward page lifecycle events to MobclickAgent.
 */
package com.github.dalveto.utils;

import android.content.Context;

import com.pc.parentcalendar.PcApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.utils.MyUtil;

public class UMConfigureUtil {
	private static boolean isOpenUM;
	private static String UM_APPKEY = "YOUR_UMENG_APPKEY";
	private static boolean isInitSDK = false;

	private static String TAG = "UMConfigureUtil";

	public static void onResume(Context context) {
		// Events before initSDK are dropped rather than sent to an uninitialised SDK.
		if (isInitSDK && isOpenUM) {
			MobclickAgent.onResume(context);
			KtvLg.i(TAG, "onResume " + context.getClass().getName());
		}
	}

	public static void onPause(Context context) {
		if (isInitSDK && isOpenUM) {
			MobclickAgent.onPause(context);
			KtvLg.i(TAG, "onPause " + context.getClass().getName());
		}
	}

	public static void preInit() {
		if (isOpenUM) {
			boolean showLog = KtvLg.isShowLog();
			UMConfigure.setLogEnabled(showLog);
			UMConfigure.preInit(PcApplication.getContext(), UM_APPKEY, MyUtil.getChannel());
			KtvLg.i(TAG, "preInit sdk.");
		}
	}

	public static void initSDK() {
		if (!isInitSDK && isOpenUM) {
			// Consent is reported as granted before init runs.
			UMConfigure.submitPolicyGrantResult(PcApplication.getContext(), true);
			UMConfigure.init(PcApplication.getContext(), UMConfigureUtil.UM_APPKEY, MyUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
			MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
			// Set only after init succeeds, so later calls become no-ops and resume/pause
			// reporting starts.
			isInitSDK = true;
			KtvLg.i(TAG, "initSDK finish.");
		}
	}
}
