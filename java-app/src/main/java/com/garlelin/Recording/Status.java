package com.garlelin.Recording;

/**
 * Recorder states, from not ready through ready, recording, paused and stopped.
 */
public enum Status {
    //录音状态
    //不能录音
    STATUS_NO_READY,
    //预备
    STATUS_READY,
    //录音
    STATUS_START,
    //暂停
    STATUS_PAUSE,
    //停止
    STATUS_STOP
}
