/*
 * Base for controllers: keeps the application context and a caller-supplied class name for
 * subclasses, offers device detection through DeviceManager2, and leaves init and deinit to each
 * subclass.
 */
package com.garlelin.puremic.aidl.client.control;

import android.content.Context;

import com.garlelin.puremic.aidl.client.mgr.DeviceManager2;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

public abstract class BaseController {

	protected Context appContext;
	protected String subClassName;

	/**
	 * Uses the stored application context, while the static overload works with any context passed
	 * in.
	 */
	public boolean hasPuremicDevice() {
		return DeviceManager2.detectDeviceDefault(appContext);
	}

	public static boolean hasPuremicDevice(Context context) {
		return DeviceManager2.detectDeviceDefault(context);
	}

	public BaseController(Context context, String subClassName, String subClass) {
		// The application context is kept instead of the given one, so holding it does not tie the
		// controller to an activity's lifetime.
		appContext = context.getApplicationContext();
		this.subClassName = subClassName;

		// subClass only labels the log lines; subClassName is the value kept for subclasses.
		PlayerLog.log("BaseController", "Sub class is " + subClass);
        PlayerLog.log("BaseController", "*********************************************************");
        PlayerLog.log("BaseController", "");
        PlayerLog.log("BaseController", "Example Vendor Inc.");
        PlayerLog.log("BaseController", "VERSION: 1.0.22.039  BUILD_TIME: 2024-05-22 20:36");
        PlayerLog.log("BaseController", "");
        PlayerLog.log("BaseController", "*********************************************************");
	}

	public abstract void init();
	public abstract void deinit();
}
