/*
 * Start modes for the player, each carrying the integer that startPlayer sends as PM_START_MODE.
 */
package com.garlelin.puremic.aidl.client.util;

public enum PlayerMode {

    Audio(0),
    Original(1),
    FlowUI(2),
    Global(3);

    public final int value;

    PlayerMode(int value) {
        this.value = value;
    }

}
