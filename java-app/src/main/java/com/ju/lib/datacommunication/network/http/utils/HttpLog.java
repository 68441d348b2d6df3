/*
 * Thin wrappers over android.util.Log that join their arguments into one message.
 * isHttpStackLogAble checks INFO for the fixed tag HTTP2, not for the tag passed to the log calls.
 */
package com.ju.lib.datacommunication.network.http.utils;

import android.util.Log;

/** Log lines of the HTTP stack; the arguments are joined into one message. */
public final class HttpLog {
    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        // No separator is added, and a null argument prints as "null"; for example, ("a", 1, null)
        // becomes "a1null".
        for (Object o : args) sb.append(o);
        return sb.toString();
    }

    public static boolean isHttpStackLogAble() {
        return Log.isLoggable("HTTP2", Log.INFO);
    }

    public static void d(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    public static void i(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    /**
     * The throwable goes to Log.w as its own argument, so the stack trace is logged and not folded
     * into the message.
     */
    public static void w(String tag, Throwable t, Object... args) {
        Log.w(tag, join(args), t);
    }

    public static void w(String tag, Object... args) {
        Log.w(tag, join(args));
    }

    public static void e(String tag, Object... args) {
        Log.e(tag, join(args));
    }
}
