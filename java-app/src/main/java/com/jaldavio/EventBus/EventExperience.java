/*
 * Carries one integer status code, set by the constructor into a public field.
 */
package com.jaldavio.EventBus;

public class EventExperience {
    public int status_code;
    public EventExperience(int code) {
        this.status_code = code;
    }
}
