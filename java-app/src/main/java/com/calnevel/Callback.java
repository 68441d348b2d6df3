/*
 * Listener receiving a time value and an integer score through onTime.
 */
package com.calnevel;

public interface Callback {
    void onTime(long time,int score);
}
