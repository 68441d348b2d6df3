/*
 * Carries one integer privacy value, set by the constructor into a public field.
 */
package com.jaldavio.EventBus;

public class EventPrivate {

    public int is_privacy;
    public EventPrivate(int is_privacy){
        this.is_privacy=is_privacy;
    }

}
