/*
 * Callback receiving display events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface DisplayListener {
    void onDisplayEvent(int what, String data);
}
