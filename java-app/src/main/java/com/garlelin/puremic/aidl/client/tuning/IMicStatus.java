package com.garlelin.puremic.aidl.client.tuning;

// Mic dongle events that GlobalController hands on from its "dongleStatus" broadcast.
public interface IMicStatus {
    void onDeviceDisconnected();

    void onDeviceConnectedWithoutVerification();

    void onDeviceConnectedWithVerification();

    void onPowerOn();

    void onPowerOff();

    void onPowerLevelChanged(int micNum, int level);

    void onMicKeyDispatch(String keyCode);

    void onPowerStatusChanged(int micNum, boolean on);

    void onChargeStatusChanged(int micNum, int status);
}
