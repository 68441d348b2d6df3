/*
 * Event with no data; only its type is delivered.
 */
package com.jaldavio.EventBus;

public class EventPlayedSongChange {
}
