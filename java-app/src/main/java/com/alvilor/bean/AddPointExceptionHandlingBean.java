package com.alvilor.bean;

/**
 * Adding a queued song failed; exception is the server's status code ("1005": no songs left).
 */
public class AddPointExceptionHandlingBean {
    private String exception;

    public AddPointExceptionHandlingBean(String exception) {
        this.exception = exception;
    }

    public String getException() {
        return exception;
    }
}
