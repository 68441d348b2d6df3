/*
 * Contract for reading a device's identifiers and platform details, all as strings except the
 * integer operator id.
 */
package com.fenrerex.deviceapi;

public interface IDevice {
    String getDeviceId();

    String getDeviceMac();

    String getDeviceName();

    String getLocale();

    int getOperatorId();

    String getPlatform();

    String getRomVersion();

    String getAnonymousDeviceId();
}
