/*
 * Hands one value of type T back to whoever asked for it.
 */
package com.dorrenor.interfaces;

public interface CallBack<T> {
    void callBack(T data);
}
