package com.ju.component.rights.gamesdk.util;

import com.ju.component.account.log.LogHelper;

public class SdkLogger {
    public static void logDebug(Object... args){
        LogHelper.debug("SdkLog",args);
    }
    public static void logInfo(Object... args){
        LogHelper.info("SdkLog",args);
    }
    public static void logException(Throwable throwable,Object... args){
        LogHelper.error("SdkLog",throwable,args);
    }
}
