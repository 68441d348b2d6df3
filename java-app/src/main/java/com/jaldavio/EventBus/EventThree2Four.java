/*
 * Marker object with no fields; its type alone is the whole message.
 */
package com.jaldavio.EventBus;

public class EventThree2Four {
    public EventThree2Four(){

    }
}
