/*
 * Callback receiving system events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface SystemListener {
    void onSystemEvent(int what, String data);
}
