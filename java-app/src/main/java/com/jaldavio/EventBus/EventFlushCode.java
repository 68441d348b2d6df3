/*
 * Marker object with no data; its arrival alone requests the code refresh.
 */
package com.jaldavio.EventBus;

/**
 * 动态口令刷新二维码
 */
public class EventFlushCode {
    public EventFlushCode(){

    }
}
