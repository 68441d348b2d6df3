/*
 * Thin wrappers over Android Log: a warns under tag "mspl", and b logs at info level.
 */
package com.alipay.sdk.m.y;

import android.util.Log;

/**
 * 日志
 */
public class f_2 {
    public static void a(Throwable throwable) {
        Log.w("mspl", throwable);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }
}
