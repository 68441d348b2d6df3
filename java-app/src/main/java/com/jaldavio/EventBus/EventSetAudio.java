/*
 * Carries one pitch value, fixed at construction and read through getPitch.
 */
package com.jaldavio.EventBus;

/**
 * 设置音调的事件
 */
public class EventSetAudio {
    private float pitch;
    public EventSetAudio(float pitch){
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }
}
