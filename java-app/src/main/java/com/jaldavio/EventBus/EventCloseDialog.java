/*
 * Marker object with no fields; receivers act only on its type.
 */
package com.jaldavio.EventBus;

public class EventCloseDialog {

    public EventCloseDialog(){

    }
}
