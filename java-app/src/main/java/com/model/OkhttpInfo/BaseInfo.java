/*
 * Common response shape: a string status code, a message, and a payload whose type each subclass
 * fixes.
 */
package com.model.OkhttpInfo;

public class BaseInfo<T> {
    private String status_code;
    private String msg;
    private T data;

    public String getStatus_code() {
        return status_code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
