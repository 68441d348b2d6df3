/*
 * CommonDevice variant that takes most identifiers from DeviceInfoProvider. Locale, platform and
 * ROM version come instead from a system property, a global setting and the build_info file
 * through DeviceUtils2.
 */
package com.fenrerex.deviceapi;

import android.content.Context;

import deviceinfo.DeviceInfoProvider;

public class MiTvDevice extends CommonDevice {

    public MiTvDevice(Context context) {
        super(context);
    }

    @Override
    public String getDeviceId() {
        return DeviceInfoProvider.getDeviceId();
    }

    @Override
    public String getDeviceMac() {
        return DeviceInfoProvider.getDeviceMac();
    }

    @Override
    public String getDeviceName() {
        return DeviceInfoProvider.getDeviceName(context);
    }

    @Override
    public String getLocale() {
        // Empty string when the property is unset or reflection fails.
        return DeviceUtils2.getSystemProperty("ro.mitv.region");
    }

    @Override
    public int getOperatorId() {
        return DeviceInfoProvider.getOperatorId();
    }

    @Override
    public String getPlatform() {
        int platformId = DeviceUtils2.getGlobalInt(context, "mi_platform_id", -1);
        // getGlobalInt yields -1 both for a missing setting and for a failed lookup, so either
        // case falls back to DeviceInfoProvider.
        if (platformId == -1) {
            platformId = DeviceInfoProvider.getPlatformId();
        }
        return platformId + "";
    }

    @Override
    public String getRomVersion() {
        return DeviceUtils2.getBuildInfoVersion();
    }

    @Override
    public String getAnonymousDeviceId() {
        return DeviceInfoProvider.getAnonymousId(context, context.getPackageName());
    }
}
