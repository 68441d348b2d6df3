/*
 * Marker object with no fields; its type alone is the whole message.
 */
package com.jaldavio.EventBus;

public class EventTwo2Three {
    public EventTwo2Three(){

    }
}
