/*
 * Callback that reports its own listener type and receives notifications as an integer and a
 * string.
 */
package com.pelraren.listener;

public interface PelrarenListener {
    int getListenerType();

    void onCommonNotify(int arg, String data);
}
