/*
 * Callback receiving factory events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface GmFactoryListener {
    void onFactoryEvent(int what, String data);
}
