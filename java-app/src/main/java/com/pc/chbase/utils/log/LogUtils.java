/*
 * Routes log calls to android.util.Log and drops them unless debugging is on and the call's level
 * is at least the configured minimum. Single-argument methods use a fixed default tag, and the
 * Exception and Throwable overloads add a fixed message. When function names are enabled, each
 * message gets the text of one stack frame appended before printing.
 */
package com.pc.chbase.utils.log;

import android.util.Log;

/**
 * 配置日志输出开关
 *
 */
public class LogUtils {
    private static final String TAG = "lch";
    /**
     * Minimum level printed; the default VERBOSE lets every level through.
     */
    private static int LOG_LEVEL = Log.VERBOSE;
    private static boolean IS_DEBUG = true;
    /**
     * The anonymous class is named like LogUtils$1, so cutting at the last '$' leaves this class's
     * full name.
     */
    private static String sCurClassName = new Object() {
        public String getClassName() {
            final String PKG_NAME = getClass().getName();
            return PKG_NAME.substring(0, PKG_NAME.lastIndexOf('$'));
        }
    }.getClassName();
    private static boolean SHOW_FUNCTION_NAME = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    private static final String getFunctionName(String msg) {
        if (SHOW_FUNCTION_NAME) {
            String functionName = "";
            try {
                // Reads a fixed stack depth, so which method it names depends on how many LogUtils
                // overloads the call passed through. If the stack is too short, the exception is
                // swallowed and the name stays empty.
                StackTraceElement element = Thread.currentThread().getStackTrace()[4];
                if (element != null) {
                    functionName = element.toString();
                }
            } catch (Exception e) {
            }

            // For example, msg "hi" becomes "hi - [" plus the frame text plus "]".
            return (msg + " - [" + functionName + "]");
        } else {
            return (msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    private static boolean isLogable(int logLevelTag) {
        // Relies on Log's rising priority constants: with LOG_LEVEL set to Log.WARN, w and e print
        // while v, d and i are dropped.
        return (IS_DEBUG && LOG_LEVEL <= logLevelTag);
    }

    /**
     * set whether print log to logcat
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    public static void setLogLevel(int logLevel) {
        LOG_LEVEL = logLevel;
    }

    public static void setShowFunctionName(boolean showFunctionName) {
        SHOW_FUNCTION_NAME = showFunctionName;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isLogable(Log.DEBUG)) {
            Log.d(tag, getFunctionName(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isLogable(Log.ERROR)) {
            Log.e(tag, getFunctionName(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLogable(Log.INFO)) {
            Log.i(tag, getFunctionName(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isLogable(Log.VERBOSE)) {
            Log.v(tag, getFunctionName(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isLogable(Log.WARN)) {
            Log.w(tag, getFunctionName(msg));
        }
    }

    public static void e(Exception e) {
        e(TAG, e);
    }

    public static void e(String tag, Exception e) {
        // Supplies the fixed message "error" so the exception's stack trace still reaches the log
        // through the three-argument overload.
        e(tag, "error", e);
    }

    public static void e(String tag, String msg, Exception e) {
        if (isLogable(Log.ERROR)) {
            Log.e(tag, getFunctionName(msg), e);
        }
    }

    public static void e(Throwable e) {
        e(TAG, e);
    }

    public static void e(String tag, Throwable e) {
        // Supplies the fixed message "throwable" and defers to the three-argument Throwable
        // overload, which applies the ERROR check.
        e(tag, "throwable", e);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isLogable(Log.ERROR)) {
            Log.e(tag, getFunctionName(msg), e);
        }
    }
}
