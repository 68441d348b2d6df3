package com.dorrenor.interfaces;

/** The answer of a request: its data, the server's message and whether it succeeded. */
public interface HttpCallBack<T> {
    void callBack(T data, String msg, boolean isSuccess);
}
