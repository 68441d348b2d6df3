/*
 * Sends error and info messages to KtvLg. The one-argument error form uses the tag "LogUtil".
 */
package com.alvilor.auxiliaryclass;

import com.github.dalveto.utils.KtvLg;

public class LogUtil {
    public static void e(String msg) {
        KtvLg.e("LogUtil", msg);
    }

    public static void e(String tag, String msg) {
        KtvLg.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        KtvLg.i(tag, msg);
    }
}
