/*
 * Routes debug, info and error logs to LogUtils2 under the tag "SdkLog". Debug output goes through
 * infoIfLoggable, and errors carry the throwable.
 */
package com.ju.component.rights.gamesdk.util;

import com.ju.lib.utils.log.LogUtils2;

public class SdkLogger {
    public static void logDebug(Object... args){
        LogUtils2.infoIfLoggable("SdkLog",args);
    }
    public static void logInfo(Object... args){
        LogUtils2.info("SdkLog",args);
    }
    public static void logException(Throwable throwable,Object... args){
        LogUtils2.errorWithThrowable("SdkLog",throwable,args);
    }
}
