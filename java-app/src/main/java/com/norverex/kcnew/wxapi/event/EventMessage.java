/*
 * Immutable event that carries an int code and a typed payload, both set once in the constructor.
 */
package com.norverex.kcnew.wxapi.event;

public class EventMessage<T> {
    private final int code;
    private final T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() { return code; }

    public T getData() { return data; }
}
