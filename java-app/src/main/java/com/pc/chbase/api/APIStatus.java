/*
 * Holds a status code and its message, set once in the constructor and exposed read-only.
 */
package com.pc.chbase.api;

public class APIStatus {
    private int code;
    private String message;

    public APIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
