/*
 * Static helpers that classify the active connection, format transfer speeds, and check Wi-Fi
 * state, the local address and whether a host answers.
 */
package com.utils.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.galtevik.GetIpAddress;
import com.pc.BaseApplication;

import java.net.InetAddress;
import java.util.Locale;

/** Network state and checks. */
public class NetUtil {
    public static final int NETWORK_NONE = -1, NETWORK_MOBILE = 0, NETWORK_WIFI = 1, NETWORK_ETHERNET = 2;

    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        // Any connected type other than Wi-Fi or Ethernet, including Bluetooth or VPN, is reported
        // as NETWORK_MOBILE.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            default:
                return NETWORK_MOBILE;
        }
    }

    /** Bytes received in the given milliseconds as a speed text (B/s, KB/s, MB/s). */
    public static String formatedSpeed(long bytes, long elapsedMillis) {
        if (elapsedMillis <= 0 || bytes <= 0) return "0 B/s";
        // Decimal units: 1,500,000 bytes in 500 ms gives 3,000,000 per second, shown as "3.00
        // MB/s"; 2,048 bytes in 1,000 ms gives "2.0 KB/s".
        float perSecond = (float) bytes * 1000 / elapsedMillis;
        if (perSecond >= 1000 * 1000) return String.format(Locale.US, "%.2f MB/s", perSecond / 1000 / 1000);
        if (perSecond >= 1000) return String.format(Locale.US, "%.1f KB/s", perSecond / 1000);
        return String.format(Locale.US, "%d B/s", (long) perSecond);
    }

    private static WifiManager wifi() {
        return (WifiManager) BaseApplication.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether Wi-Fi is switched on; the view shows the answer. */
    public static boolean getWifiEnabled(TextView view) {
        boolean on = wifi() != null && wifi().isWifiEnabled();
        if (view != null) view.setText(String.valueOf(on));
        return on;
    }

    public static boolean isWifiConnected() {
        return getNetWorkState(BaseApplication.getAppContext()) == NETWORK_WIFI;
    }

    /** This device's IPv4 address; the view shows it. */
    public static String getIPAddress(boolean useIPv4, TextView view) {
        GetIpAddress.getLocalIpAddress();
        if (view != null) view.setText(GetIpAddress.IP);
        return GetIpAddress.IP;
    }

    public static boolean isIP(String ip) {
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    }

    /** Whether the host (the app server's when null) resolves and answers; the view shows the address. */
    public static boolean isPingPubYu(String host, TextView view) {
        try {
            // Resolution and isReachable block the calling thread, the latter up to 3000 ms; an
            // unresolvable host or any other exception gives false.
            InetAddress a = InetAddress.getByName(host == null ? android.net.Uri.parse(com.alvilor.http.HttpOKUrl.BASE_URL).getHost() : host);
            if (view != null) view.setText(a.getHostAddress());
            return a.isReachable(3000);
        } catch (Exception e) {
            return false;
        }
    }
}
