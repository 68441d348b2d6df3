/*
 * Forwards file logging, error logging and the config lookup to utilcode's LogUtils. It uses the
 * full name because this class has the same simple name.
 */
package com.alvilor.fileoperation;

/** The app's file log: utilcode's LogUtils (levels 2 verbose .. 7 assert). */
public class LogUtils {
    public static void file(Object msg) {
        com.blankj.utilcode.util.LogUtils.file(msg);
    }

    /**
     * type is a level from 2 to 7, as the class comment gives.
     */
    public static void file(int type, Object msg) {
        com.blankj.utilcode.util.LogUtils.file(type, msg);
    }

    public static void e(Object... msg) {
        com.blankj.utilcode.util.LogUtils.e(msg);
    }

    public static com.blankj.utilcode.util.LogUtils.Config getConfig() {
        return com.blankj.utilcode.util.LogUtils.getConfig();
    }
}
