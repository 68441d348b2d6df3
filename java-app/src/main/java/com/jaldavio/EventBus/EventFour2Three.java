/*
 * Marker object with no fields; its type alone is the whole message.
 */
package com.jaldavio.EventBus;

public class EventFour2Three {
    public EventFour2Three(){

    }
}
