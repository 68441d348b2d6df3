/*
 * Receives each audio focus change as the platform's int focus-change code.
 */
package com.garlelin.puremic.aidl.client.listener;

public interface IAudioFocusListener {
    void onAudioFocusChange(int focusChange);
}
