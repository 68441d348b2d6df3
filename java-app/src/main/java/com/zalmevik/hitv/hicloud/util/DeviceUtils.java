/*
 * Static device-identity helpers: ANDROID_ID is read from Settings.Secure, and the MAC address and
 * system properties are looked up through DeviceUtils2.
 */
package com.zalmevik.hitv.hicloud.util;

import android.content.Context;
import android.provider.Settings;

import com.fenrerex.deviceapi.DeviceUtils2;

public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        // ANDROID_ID is a hex string read through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        return DeviceUtils2.getDeviceMacAddress(context);
    }

    public static String getSystemProperty(String key) {
        return DeviceUtils2.getSystemProperty(key);
    }
}
