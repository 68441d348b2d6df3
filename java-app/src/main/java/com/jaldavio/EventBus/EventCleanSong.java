/*
 * Marker object with no data; subscribers react only to its type arriving.
 */
package com.jaldavio.EventBus;

public class EventCleanSong {
    public EventCleanSong() {
    }
}
