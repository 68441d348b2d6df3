/*
 * Callback receiving music player events as a code and two integer arguments.
 */
package com.pelraren.gmpf.listener;

public interface MusicPlayerListener {
    void onMusicPlayerEvent(int what, int arg1, int arg2);
}
