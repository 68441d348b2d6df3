package com.dorrenor.utils;

import android.content.res.Resources;

import com.dorrenor.base.BaseApplication;

public class NotchUtils {
    private NotchUtils() {
    }

    /** Height of the navigation bar in pixels, 0 when the device has none. */
    public static int getNavigationBarHeight() {
        Resources res = BaseApplication.instance.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
