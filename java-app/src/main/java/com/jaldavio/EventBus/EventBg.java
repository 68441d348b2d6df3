/*
 * Carries one URL string, set once by the constructor, in a public field.
 */
package com.jaldavio.EventBus;

public class EventBg {
    public String mUrl;
    public EventBg(String url) {
        mUrl = url;
    }
}
