/*
 * Decides whether the microphone hardware is present. A karaoke box always counts as present;
 * otherwise attached USB devices are checked through DeviceChecker, and, when allowed, the ALSA
 * card list read through a shell command is searched for a marker string.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.util.DeviceChecker;
import com.garlelin.puremic.aidl.client.util.PlayerLog;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;
import com.garlelin.puremic.aidl.client.util.ShellUtil;

import java.util.Map;

public class DeviceManager2 {
    // Looks for the vendor marker in the ALSA sound card list
    private static boolean detectByShell() {
        PlayerLog.log("PuremicDeviceMgr", "by shell");
        // Both a zero exit code and non-empty output are needed before the marker is searched, so
        // a failed command counts as not found.
        ShellUtil.CommandResult result = ShellUtil.exec3("cat /proc/asound/cards", false);
        return result.exitCode == 0 && !TextUtils.isEmpty(result.output) && result.output.contains("www.mic-vendor.example");
    }

    private static boolean detectByUsbManager(Context appContext) {
        // UsbDevice manufacturer and product names need API 21, so older systems skip this path
        // and report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        PlayerLog.log("PuremicDeviceMgr", "by usb manager");
        UsbManager usbManager = (UsbManager) appContext.getSystemService("usb");
        if (usbManager == null) {
            return false;
        }
        Map<String, UsbDevice> deviceList = usbManager.getDeviceList();
        // Returns on the first matching device; null entries are skipped.
        for (String key : deviceList.keySet()) {
            UsbDevice usbDevice = deviceList.get(key);
            if (usbDevice != null && DeviceChecker.isPuremicSource(usbDevice.getManufacturerName(), usbDevice.getProductName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shell check runs only when the USB check fails and shell is true, so a USB match never
     * starts the shell command.
     */
    public static boolean detectDevice(Context appContext, boolean shell) {
        if (PuremicPlayerUtil.isKaraokeBox(appContext)) {
            return true;
        }
        boolean result = detectByUsbManager(appContext);
        PlayerLog.log("PuremicDeviceMgr", "getByUsbManager, result:" + result);
        if (!result && shell) {
            boolean result2 = detectByShell();
            PlayerLog.log("PuremicDeviceMgr", "getByShell, result:" + result2);
            result = result2;
        }
        return result;
    }

    public static boolean detectDeviceDefault(Context appContext) {
        return detectDevice(appContext, true);
    }
}
