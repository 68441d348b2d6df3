/*
 * Callback receiving projector focus events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface ProjectorFocusListener {
    void onProjectorFocusEvent(int what, String data);
}
