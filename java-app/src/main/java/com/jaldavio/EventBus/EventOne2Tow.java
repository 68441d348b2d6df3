/*
 * Marker object with no fields; its type alone is the whole message.
 */
package com.jaldavio.EventBus;

public class EventOne2Tow {
    public EventOne2Tow(){

    }
}
