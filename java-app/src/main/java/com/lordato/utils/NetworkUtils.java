/*
 * Connectivity checks that share one lookup: a negative type asks for the active network, and any
 * other value asks for the network of that ConnectivityManager type.
 */
package com.lordato.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static boolean connected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(type);
        // A missing network info, for example when there is no active network, counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return connected(context, -1);
    }

    public static boolean isMobileConnected(Context context) {
        return connected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return connected(context, ConnectivityManager.TYPE_WIFI);
    }
}
