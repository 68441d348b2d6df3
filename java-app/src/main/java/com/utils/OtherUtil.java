/*
 * Static helpers that read the app's own version data, screen metrics, the OS release, the current
 * time and the Wi-Fi MAC address. Version and display lookups go through
 * BaseApplication.getAppContext(). Version and MAC failures come back as an empty string instead
 * of an exception, and UidCreatUtil falls back to a random uid when the MAC is empty.
 */
package com.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pc.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OtherUtil {
    /** Set once the package-update reminder was shown. */
    public static boolean Is_show_package_update_remind = false;

    /**
     * Looks up the running app's own PackageInfo with no extra flags; both version getters share
     * this lookup.
     */
    private static PackageInfo info() throws PackageManager.NameNotFoundException {
        Context c = BaseApplication.getAppContext();
        return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
    }

    /** The version name ("1.2.3"). */
    public static String getversionName() {
        try {
            return info().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup returns "" so callers always receive a string.
            return "";
        }
    }

    /** The version code as text. */
    public static String getversionName1() {
        try {
            // The integer build number as text, e.g. 42 becomes "42".
            return String.valueOf(info().versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getmDensity() {
        // densityDpi is a dots-per-inch bucket value, e.g. 320 for xhdpi screens.
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static int getwidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getheight() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCalendarStr() {
        // Locale.US keeps the digits ASCII whatever the device language; HH is the 24-hour clock,
        // so 3 pm prints as 15.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means the package is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The Wi-Fi MAC address, "" when it can't be read. */
    public static String GetWifimac() {
        // Reads the sysfs address file of the wlan0 interface; try-with-resources closes the
        // reader on every path.
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            String mac = r.readLine();
            // An empty file makes readLine return null, which maps to ""; trim drops surrounding
            // whitespace.
            return mac == null ? "" : mac.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
