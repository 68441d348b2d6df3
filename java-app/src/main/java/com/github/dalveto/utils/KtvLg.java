/*
 * Routes messages to android.util.Log under one static flag that setDebug sets for every caller;
 * each one-argument form delegates to its tagged form with the default tag.
 */
package com.github.dalveto.utils;

import android.util.Log;

/** The app's log: errors always, the rest only while debug is on. */
public class KtvLg {
    private static final String TAG = "KtvLg";
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isShowLog() {
        return debug;
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void v(Object msg) {
        v(TAG, msg);
    }

    public static void v(String tag, Object msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        // A Throwable is passed as the exception argument, with an empty message, so its stack
        // trace is logged.
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
