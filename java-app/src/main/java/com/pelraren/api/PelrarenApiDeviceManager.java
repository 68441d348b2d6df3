package com.pelraren.api;

import android.os.Build;

/**
 * Single enum constant, so one shared, lazily cached answer per process.
 */
public enum PelrarenApiDeviceManager {

    INSTANCE;

    private Boolean isNeedBindService = null;
    private static final int pelrarenApiVersion = 336 ;


    /**
     * Devices that bind a service, and the "ironman" board, report the constant bundled here;
     * others ask PelrarenCommonManager for the running version.
     */
    public int getDeviceApiVersion(){
        if (isNeedBindService() || "ironman".equals(Build.BOARD)) {
            return pelrarenApiVersion;
        }
        return PelrarenCommonManager.getInstance().getCurrentPelrarenApiVersion() ;
    }

    public boolean isNeedBindService() {
        // Computed once and cached, since the Build values it reads do not change at runtime.
        if (isNeedBindService == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !"ironman".equals(Build.BOARD)) {
                isNeedBindService = true;
            }else {
                isNeedBindService = false;
            }
        }
        return isNeedBindService;
    }


    public int getJarApiVersion(){
        return pelrarenApiVersion;
    }

}
