/*
 * Stores and reads string values by key in the application's private "cache" shared preferences;
 * getCache returns null for a missing key, and putCache writes synchronously through commit.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.Context;

public class CacheUtil {

    public static String getCache(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putCache(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

}
