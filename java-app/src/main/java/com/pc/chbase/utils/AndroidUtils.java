/*
 * Reads display metrics, the app's version code and manifest meta-data through the application
 * context, and tells whether the current thread is the main thread. Each call looks its values up
 * again.
 */
package com.pc.chbase.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pc.BaseApplication;

public class AndroidUtils {
    private static DisplayMetrics metrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static boolean is1920x1080x240() {
        DisplayMetrics m = metrics();
        // Taking max and min makes orientation irrelevant, so 1080x1920 portrait and 1920x1080
        // landscape both match when densityDpi is 240.
        return Math.max(m.widthPixels, m.heightPixels) == 1920 && Math.min(m.widthPixels, m.heightPixels) == 1080
                && m.densityDpi == 240;
    }

    public static void testdisplay() {
        DisplayMetrics m = metrics();
        Log.i("AndroidUtils", m.widthPixels + "x" + m.heightPixels + " dpi " + m.densityDpi + " density " + m.density);
    }

    public static int getAppVersionCode() {
        try {
            return BaseApplication.getAppContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package gives 0.
            return 0;
        }
    }

    public static String getAppLicationMetaData(String key) {
        try {
            ApplicationInfo info = BaseApplication.getAppContext().getPackageManager().getApplicationInfo(
                    BaseApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives ""; other values become text, so an integer
            // 5 becomes "5" and true becomes "true".
            return info.metaData == null || info.metaData.get(key) == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null here and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
