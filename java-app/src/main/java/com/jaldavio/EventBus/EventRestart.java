/*
 * Marker object with no fields; its arrival alone prompts the pitch readjustment.
 */
package com.jaldavio.EventBus;

/**
 * 重新开始之后需要重新调整音调
 */
public class EventRestart {

    public EventRestart(){

    }
}
