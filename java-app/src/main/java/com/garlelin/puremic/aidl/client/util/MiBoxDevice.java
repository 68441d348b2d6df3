/*
 * Reports whether the lowercased Build brand and model equal one fixed brand/model pair.
 */
package com.garlelin.puremic.aidl.client.util;

import android.os.Build;

public class MiBoxDevice {

    public static boolean isXiaomiMibox2() {
        return "xiaomi".equals(Build.BRAND.toLowerCase()) && "mibox2".equals(Build.MODEL.toLowerCase());
    }

}
