/*
 * Default IDevice for any Android device: most values come from Build fields, the default Locale,
 * or DeviceUtils2 lookups that use the stored Context, and MiTvDevice subclasses it to replace
 * them.
 */
package com.fenrerex.deviceapi;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class CommonDevice implements IDevice {
    protected Context context;

    public CommonDevice(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceId() {
        // MD5 of the MAC text as 32 lowercase hex characters; the MAC is never empty, because
        // getDeviceMacAddress substitutes a fixed address.
        return DeviceUtils2.md5Hex(getDeviceMac().getBytes());
    }

    @Override
    public String getDeviceMac() {
        return DeviceUtils2.getDeviceMacAddress(context);
    }

    @Override
    public String getDeviceName() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getLocale() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public int getOperatorId() {
        return 1;
    }

    @Override
    public String getPlatform() {
        return DeviceUtils2.getPlatformId(context);
    }

    @Override
    public String getRomVersion() {
        return android.os.Build.VERSION.RELEASE + "." + android.os.Build.VERSION.INCREMENTAL;
    }

    @Override
    public String getAnonymousDeviceId() {
        return DeviceUtils2.getAnonymousId(context, context.getPackageName());
    }
}
