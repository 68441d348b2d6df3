/*
 * Marker object with no fields; its type alone asks the server to start.
 */
package com.jaldavio.EventBus;

public class EventStartServer {
    public EventStartServer(){

    }
}
