/*
 * Callback receiving TV events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface GmTvListener {
    void onTvEvent(int what, String data);
}
