package com.dorrenor.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/** Shared flags and guards: click throttles, phone-number check, light status bar per ROM. */
public class BaseConstant {
    /** True while the original vocal track is on. */
    public static boolean IS_ORIGIN_SING = false;
    private static long sLastClick, sLastVideo, sLastVideoCheck;
    /** True from an accepted click until the main-thread message that asked it has been handled. */
    private static boolean sPressOpen;

    private BaseConstant() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * True when called again within {@code time} ms of the last accepted call. A list row and its
     * list both ask on the same press: calls while the main thread still handles the accepted one
     * belong to that press and pass; the close is posted to the front of the main queue, so it runs
     * before the next press is handled.
     */
    public static synchronized boolean isFastDoubleClick(long time) {
        if (sPressOpen) return false;
        long now = System.currentTimeMillis();
        if (now - sLastClick < time) return true;
        sLastClick = now;
        sPressOpen = true;
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> sPressOpen = false);
        return false;
    }

    public static synchronized boolean isFastVideoDoubleClick(long time) {
        long now = System.currentTimeMillis();
        if (now - sLastVideo < time) return true;
        sLastVideo = now;
        return false;
    }

    public static synchronized boolean isFastVideoCheckDoubleClick(long time) {
        long now = System.currentTimeMillis();
        if (now - sLastVideoCheck < time) return true;
        sLastVideoCheck = now;
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    private static String prop(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiUIV6OrAbove() {
        String v = prop("ro.miui.ui.version.code");
        try {
            return v != null && !v.isEmpty() && Integer.parseInt(v) >= 4;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFlymeV4OrAbove() {
        String d = Build.DISPLAY;
        return d != null && d.toLowerCase().startsWith("flyme") && d.replaceAll("\\D", "").length() > 0
                && d.replaceAll("\\D", "").charAt(0) >= '4';
    }

    public static void MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> lp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = lp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lp);
            Method m = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            m.invoke(window, dark ? flag : 0, flag);
        } catch (Exception e) {
            setAndroidNativeLightStatusBar(activity, dark);
        }
    }

    public static void setFlymeLightStatusBar(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            flags.setAccessible(true);
            int bit = darkFlag.getInt(null), value = flags.getInt(lp);
            flags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            setAndroidNativeLightStatusBar(activity, dark);
        }
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
