/*
 * Marker object with no data; only its arrival by type carries meaning.
 */
package com.jaldavio.EventBus;

/**
 * 当点击或搜索之后关闭输入法
 */
public class EventClearT9 {
    public EventClearT9(){

    }
}
