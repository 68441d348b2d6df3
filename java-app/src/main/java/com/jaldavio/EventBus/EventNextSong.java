/*
 * Marker object with no fields; its type alone requests the song switch.
 */
package com.jaldavio.EventBus;

/**
 * 切歌事件
 */
public class EventNextSong{
    public EventNextSong(){

    }
}
