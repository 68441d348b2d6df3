/*
 * Callback receiving temperature events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface TemperatureListener {
    void ontemperatureEvent(int what, String data);
}
