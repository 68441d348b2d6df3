/*
 * Classifies the active network into a small integer code and turns a byte count over elapsed time
 * into a speed string.
 */
package com.zalraren.ktv.utils

import android.content.Context
import android.net.ConnectivityManager
import java.util.Locale

object NetUtil {
    /** -1 no network, 0 mobile data, 1 Wi-Fi, 2 wired (or other). */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetWorkState(context: Context): Int {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // No active network and one not yet connected both give -1.
        if (info == null || !info.isConnected) return -1
        return when (info.type) {
            ConnectivityManager.TYPE_MOBILE -> 0
            ConnectivityManager.TYPE_WIFI -> 1
            else -> 2
        }
    }

    /** Bytes received over the given milliseconds as a speed, e.g. "12.5KB/s". */
    fun formatedSpeed(bytes: Long, elapsedMillis: Long): String {
        // A zero or negative span gives 0B/s instead of dividing by zero.
        if (elapsedMillis <= 0) return "0B/s"
        val perSecond = bytes * 1000f / elapsedMillis
        return when {
            // Example: 25600 bytes over 2000 ms is 12800 per second, which lies between 1024 and
            // 1048576, so the result is 12.5KB/s.
            perSecond >= 1048576 -> String.format(Locale.US, "%.1fMB/s", perSecond / 1048576)
            perSecond >= 1024 -> String.format(Locale.US, "%.1fKB/s", perSecond / 1024)
            else -> String.format(Locale.US, "%dB/s", perSecond.toLong())
        }
    }
}
