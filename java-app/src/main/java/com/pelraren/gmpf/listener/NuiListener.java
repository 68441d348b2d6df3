/*
 * Callback receiving events as an integer code and two strings.
 */
package com.pelraren.gmpf.listener;

public interface NuiListener {
    void onNuiEvent(int what, String first, String second);
}
