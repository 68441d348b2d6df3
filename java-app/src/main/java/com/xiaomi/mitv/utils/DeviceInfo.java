/*
 * Lazily built singleton that reports the device id, MAC address and platform from an IDevice
 * obtained through DeviceApi, plus the Android SDK level. initContext must run before the first
 * getInstance, or getInstance throws. The constructor calls install, which fetches the shared
 * static device only once.
 */
package com.xiaomi.mitv.utils;

import android.content.Context;
import android.os.Build;

import com.fenrerex.deviceapi.DeviceApi;
import com.fenrerex.deviceapi.IDevice;

/**
 * 提供设备ID、Mac地址、平台类型以及Android系统SDK版本
 */
public class DeviceInfo {

    private DeviceInfo(Context context) {
        mContext = context;
        install();
    }

    private static Context mContext;

    private static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            if (mContext == null) {
                throw new RuntimeException("Context Uninitialized!");
            }
            instance = new DeviceInfo(mContext);
        }

        return instance;
    }

    private static IDevice mDevice;

    public static void initContext(Context context) {
        // Storing the application context means the static field does not keep the caller's own
        // context reachable.
        mContext = context.getApplicationContext();
    }

    public String getDeviceId() {
        String deviceId = mDevice.getDeviceId();
        // Empty values and the literal text "null" are both reported as null; getMac and
        // getPlatform follow the same rule.
        if (StringUtil.isEmpty(deviceId) || "null".equals(deviceId)) {
            deviceId = null;
        }
        return deviceId;
    }

    /**
     * 返回设备Mac地址
     */
    public String getMac(){
        String mac= mDevice.getDeviceMac();
        if (StringUtil.isEmpty(mac) || "null".equals(mac)) {
            mac = null;
        }
        return mac;
    }

    public String getPlatform() {
        String platform = mDevice.getPlatform();
        if (StringUtil.isEmpty(platform) || "null".equals(platform)) {
            platform = null;
        }
        return platform;
    }

    public String getSdkVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    public void install() {
        if (mDevice == null) {
            mDevice = DeviceApi.getDevice(mContext);
        }
    }
}
