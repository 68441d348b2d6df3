/*
 * Two independent checks. One scans the USB devices reported by UsbManager for a name containing
 * two marker words whose third space-separated word starts with "x". The other classifies a
 * caller's source and package strings, ignoring case, into one of two accepted pairings.
 */
package com.garlelin.puremic.aidl.client.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class DeviceChecker {

    /**
     * Matches a device name containing both garlelin and puremic, ignoring case.
     */
    public static boolean hasGarlelinUsbDevice(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Iterator<Map.Entry<String, UsbDevice>> iterator = usbManager.getDeviceList().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UsbDevice> entry = iterator.next();
            UsbDevice usbDevice = entry.getValue();
            // Lowercasing makes both the marker test and the "x" prefix test case-insensitive, so
            // a name ending in "X1" also passes.
            String deviceName = usbDevice.getDeviceName().toLowerCase();
            if (deviceName.contains("garlelin") && deviceName.contains("puremic")) {
                // only the first matching device is checked
                String[] split = deviceName.split(" ");
                // Example: "garlelin puremic x1" splits into three words and matches, while
                // "garlelin puremic" does not.
                return split.length >= 3 && split[2].startsWith("x");
            }
        }
        // No devices, or no name containing both markers, gives false.
        return false;
    }

    public static boolean isPuremicSource(String putSource, String putPkgName) {
        boolean isPuremic = false;
        // A null or empty value in either argument gives false without any further checks.
        if (!TextUtils.isEmpty(putPkgName) && !TextUtils.isEmpty(putSource)) {
            putPkgName = putPkgName.toLowerCase();
            putSource = putSource.toLowerCase();
            if (putSource.contains("www.player.example") && putPkgName.contains("puremic")) {
                isPuremic = true;
            } else if ("tcl".equals(putSource) && putPkgName.contains("tcl")) {
                isPuremic = true;
            }
        }
        return isPuremic;
    }

}
