package com.jaldavio.model;

/**
 * Reply holder with a string status code and a string message, both read-only.
 */
public class IsShowYanZhenMa {
    private String status_code;
    private String msg;

    public String getStatus_code() { return status_code; }

    public String getMsg() { return msg; }
}
