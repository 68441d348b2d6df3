/*
 * Marker object with no fields; its type alone requests single-song looping.
 */
package com.jaldavio.EventBus;

/**
 * 单曲循环事件
 */
public class EventResSong {
    public EventResSong(){

    }
}
