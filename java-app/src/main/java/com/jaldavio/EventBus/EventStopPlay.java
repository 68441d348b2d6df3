/*
 * Marker object with no fields; its type alone requests that playback stop.
 */
package com.jaldavio.EventBus;

/**
 * 停止播放事件
 */
public class EventStopPlay {
    public EventStopPlay(){

    }
}
