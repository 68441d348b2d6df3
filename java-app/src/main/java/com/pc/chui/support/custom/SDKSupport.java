/*
 * Holds one process-wide DefaultSDKSupport and forwards each static call to it, so UI code can
 * show tips, errors and progress dialogs without holding an instance. The static block installs a
 * default before any call, and setSDKSupport replaces it.
 */
package com.pc.chui.support.custom;

import android.content.Context;

/**
 * 定制style等东西
 */
public class SDKSupport {

    private static DefaultSDKSupport sSDKSupport;

    static {
        // This runs at class initialisation, so sSDKSupport is non-null before any forwarding
        // method can run.
        setSDKSupport(new DefaultSDKSupport());
    }

    public static DefaultSDKSupport getSDKSupport() {
        return sSDKSupport;
    }

    public static void setSDKSupport(DefaultSDKSupport SDKSupport) {
        // A null argument is ignored and the current instance stays in place.
        if (SDKSupport == null) {
            return;
        }
        synchronized (SDKSupport.class) {
            sSDKSupport = SDKSupport;
        }
    }

    public static void hideProgress(Context context) {
        sSDKSupport.hideProgress(context);
    }

    public static void hideProgressMiddle(Context context) {
        sSDKSupport.hideProgressMiddle(context);
    }

    public static void showError(Context context, String msg) {
        sSDKSupport.showError(context, msg);
    }

    public static void showProgress(Context context) {
        sSDKSupport.showProgress(context);
    }
    public static void showProgressMiddle(Context context) {
        sSDKSupport.showProgressMiddle(context);
    }

    public static void showTip(Context context, String msg) {
        sSDKSupport.showTip(context, msg);
    }

}
