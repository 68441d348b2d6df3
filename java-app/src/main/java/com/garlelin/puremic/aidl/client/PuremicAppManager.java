/*
 * Forwards app and player lifecycle events (enter, exit, pause, resume) to the AppManager
 * singleton and logs each one. enterApp is the only method here that creates that singleton, so it
 * should come first. Every method skips forwarding when AppManager.getInstance() returns null.
 */
package com.garlelin.puremic.aidl.client;

import android.content.Context;

import com.garlelin.puremic.aidl.client.mgr.AppManager;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

public class PuremicAppManager {
	private static final String TAG = "PuremicAppManager";
	public static void enterApp(Context context) {
		PlayerLog.log(TAG, "enterApp");
		// createInstance runs before the null check so the enterApp event can reach a newly built
		// manager.
		AppManager.createInstance(context);
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().enterApp();
		}
	}

	public static void enterPlayer() {
		PlayerLog.log(TAG, "enterPlayer");
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().enterPlayer();
		}
	}

	public static void exitApp() {
		PlayerLog.log(TAG, "exitApp");
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().exitApp();
		}
	}

	public static void exitPlayer() {
		PlayerLog.log(TAG, "exitPlayer");
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().exitPlayer();
		}
	}

	public static void pausePlayer() {
		PlayerLog.log(TAG, "pausePlayer");
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().pausePlayer();
		}
	}

	public static void resumePlayer() {
		PlayerLog.log(TAG, "resumePlayer");
		if(AppManager.getInstance() != null) {
			AppManager.getInstance().resumePlayer();
		}
	}

}
