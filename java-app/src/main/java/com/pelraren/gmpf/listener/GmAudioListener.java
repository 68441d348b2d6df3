/*
 * Callback receiving audio events as an integer code and a string.
 */
package com.pelraren.gmpf.listener;

public interface GmAudioListener {
    void onAudioEvent(int what, String data);
}
