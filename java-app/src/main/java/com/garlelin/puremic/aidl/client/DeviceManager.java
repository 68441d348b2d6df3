/*
 * Reports whether a mic device is present by delegating to DeviceManager2 and logging each result,
 * and builds a product URL query from the app's package name, device brand and model.
 */
package com.garlelin.puremic.aidl.client;

import android.content.Context;
import android.os.Build;

import com.garlelin.puremic.aidl.client.mgr.DeviceManager2;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

public class DeviceManager {
    public static boolean hasMicDevice(Context context) {
        boolean hasPuremicDevice = DeviceManager2.detectDeviceDefault(context);
        PlayerLog.log("DeviceManager", "hasPuremicDevice: " + hasPuremicDevice);
        return hasPuremicDevice;
    }

    /**
     * isTWS is passed straight to DeviceManager2.detectDevice, while the one-argument form uses
     * its default detection.
     */
    public static boolean hasMicDevice(Context context,boolean isTWS) {
        boolean hasPuremicDevice = DeviceManager2.detectDevice(context,isTWS);
        PlayerLog.log("DeviceManager", "hasPuremicDevice: " + hasPuremicDevice);
        return hasPuremicDevice;
    }

    public static String getProductUrl(Context context) {
        // Parameter c carries the package name, b the device brand and m the model.
        String url = "http://www.vendor.example/qr.php?c=" + context.getPackageName() + "&b="
        + Build.BRAND + "&m=" + Build.MODEL;

        return url;
    }
}
