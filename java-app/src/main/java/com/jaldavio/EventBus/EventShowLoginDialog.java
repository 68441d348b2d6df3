/*
 * Marker object with no fields; its type alone asks for the login dialog.
 */
package com.jaldavio.EventBus;

/**
 * 展示登录的dialog
 */
public class EventShowLoginDialog {
    public EventShowLoginDialog(){

    }
}
