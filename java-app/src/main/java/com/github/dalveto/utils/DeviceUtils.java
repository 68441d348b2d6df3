/*
 * Reads device facts from android.os.Build and the display metrics, and toAllString joins them
 * into one multi-line text; getSystemProperty reaches a hidden platform class through reflection.
 */
package com.github.dalveto.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtils {
    /** A system property (android.os.SystemProperties), "" when it can't be read. */
    public static String getSystemProperty(String key) {
        try {
            // Reflection is used because this class is hidden from the public SDK; the second
            // argument to get is the default returned for an unset key, and any failure from
            // lookup to cast lands in the catch.
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCPU_ABI() {
        // Takes the first listed ABI, and an empty array yields an empty string instead of an
        // index error.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated, so 1080 px at density 1.5 gives 720 dp.
        return (int) (m.heightPixels / m.density);
    }

    public static String toAllString(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return "Brand: " + getDeviceBrand() + "\nModel: " + getDeviceModel() + "\nCPU: " + getCPU_ABI()
                + "\nSDK: " + getDeviceSDK() + " / " + getDeviceAndroidVersion()
                + "\nScreen: " + m.widthPixels + "x" + m.heightPixels + " " + m.densityDpi + "dpi";
    }
}
