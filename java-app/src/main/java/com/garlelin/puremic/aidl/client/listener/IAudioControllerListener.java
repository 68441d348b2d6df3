/*
 * Callbacks for audio service connection changes and USB device attach or detach.
 */
package com.garlelin.puremic.aidl.client.listener;

public interface IAudioControllerListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onUsbDeviceChanged(boolean connected);
}
