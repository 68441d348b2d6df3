/*
 * Sends account logging to LogUtils2 under the single tag AccountSdk: info lines, errors with a
 * throwable, and an infoIfLoggable variant used for debug output.
 */
package com.ju.component.account.log;

import com.ju.lib.utils.log.LogUtils2;

public final class AccountLogger {
    private static final String TAG = "AccountSdk";

    public static void log(Object... args) {
        LogUtils2.info(TAG, args);
    }

    public static void log(Throwable t, Object... args) {
        LogUtils2.errorWithThrowable(TAG, t, args);
    }

    public static void logDebug(Object... args) {
        LogUtils2.infoIfLoggable(TAG, args);
    }
}
