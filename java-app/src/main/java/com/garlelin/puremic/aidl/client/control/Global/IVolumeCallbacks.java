/*
 * Callback that receives a new microphone volume as an int.
 */
package com.garlelin.puremic.aidl.client.control.Global;

public interface IVolumeCallbacks {
    void micVolumeChanged(int volume);
}
