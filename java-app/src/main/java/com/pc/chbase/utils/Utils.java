/*
 * Checks for a connected network and converts dp to pixels by screen density.
 */
package com.pc.chbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service or no active network counts as unavailable.
        return info != null && info.isConnected();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results: 3dp at density 1.5 is 4.5, plus
        // 0.5 is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
