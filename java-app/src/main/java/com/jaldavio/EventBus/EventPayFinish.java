/*
 * Marker object with no fields; its type alone signals that payment finished.
 */
package com.jaldavio.EventBus;

public class EventPayFinish {
    public EventPayFinish(){

    }
}
