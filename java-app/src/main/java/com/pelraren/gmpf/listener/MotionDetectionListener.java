/*
 * Callback receiving motion detection events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface MotionDetectionListener {
    void onMotionDetectionEvent(int what, String data);
}
