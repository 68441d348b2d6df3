/*
 * Caches a network interface's hardware address read from sysfs, and checks whether a package is
 * installed. init tries eth0 before wlan0 and keeps the first non-blank trimmed line, so getMac
 * returns an empty string until init finds one.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

public final class DeviceUtils2 {
    private static String mac = "";

    public static void init(Context context) {
        for (String dev : new String[]{"eth0", "wlan0"}) {
            try (BufferedReader in = new BufferedReader(new FileReader("/sys/class/net/" + dev + "/address"))) {
                String line = in.readLine();
                // A missing or unreadable file, or a blank first line, moves on to the next
                // interface.
                if (line != null && !line.trim().isEmpty()) {
                    mac = line.trim();
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String getMac() {
        return mac;
    }

    /**
     * Returns 1 if the package manager has info for pkg and 0 if it throws NameNotFoundException.
     */
    public static int getFunLauncherFlag(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
