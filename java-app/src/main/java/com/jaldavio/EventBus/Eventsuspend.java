/*
 * Declares a public class with no fields, holding only an empty no-argument constructor.
 */
package com.jaldavio.EventBus;

public class Eventsuspend {
    public Eventsuspend() {

    }
}
