/*
 * Holds one public boolean, upOrDown, which stays false until a caller sets it.
 */
package com.jaldavio.EventBus;

public class EventVolChange {
    public boolean upOrDown;
}
