/*
 * Marker object with no fields; only its type carries the message.
 */
package com.jaldavio.EventBus;

/**
*
响应按钮
 */
public class EventExitPlaySong {
    public EventExitPlaySong(){

    }
}
