/*
 * Callback receiving power events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface PowerListener {
    void onPowerEvent(int what, String data);
}
