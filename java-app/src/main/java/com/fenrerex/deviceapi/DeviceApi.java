/*
 * Hands out one process-wide IDevice, built on the first call and kept in a static field. The mode
 * chooses MiTvDevice or CommonDevice, and later calls return the cached instance whatever mode or
 * Context they pass.
 */
package com.fenrerex.deviceapi;

import android.content.Context;
import android.util.Log;

public class DeviceApi {
    public static final int MODE_MITV = 0;
    public static final int MODE_COMMON = 1;
    private static final String TAG = "deviceApi";
    private static IDevice device;

    public static IDevice getDevice(Context context) {
        return getDevice(context, DeviceUtils2.isMiTv() ? MODE_MITV : MODE_COMMON);
    }

    public static IDevice getDevice(Context context, int mode) {
        // Only the first call builds; building also logs each identifier, which runs every lookup
        // once up front.
        if (device == null) {
            switch (mode) {
                case MODE_MITV:
                    Log.d(TAG, "------------>  MiTV device");
                    device = new MiTvDevice(context);
                    break;
                case MODE_COMMON:
                // Any mode other than 0 falls through to the common device.
                default:
                    Log.d(TAG, "------------>  common android device");
                    device = new CommonDevice(context);
                    break;
            }

            Log.d(TAG, "------------> getDeviceId:" + device.getDeviceId());
            Log.d(TAG, "------------> getAnonymousDeviceId:" + device.getAnonymousDeviceId());
            Log.d(TAG, "------------> getDeviceMac:" + device.getDeviceMac());
            Log.d(TAG, "------------> getPlatform:" + device.getPlatform());
            Log.d(TAG, "------------> getRomVersion:" + device.getRomVersion());
        }
        return device;
    }
}
