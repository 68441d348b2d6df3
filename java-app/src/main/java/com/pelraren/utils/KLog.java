/*
 * Static debug and error logging through android.util.Log, with every message under one shared
 * tag.
 */
package com.pelraren.utils;

import android.util.Log;

public class KLog {
    private static final String TAG = "PelrarenApi";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
