/*
 * Callback told when a log is created, with a type, a file path and a date string.
 */
package com.pelraren.listener;

public interface PelrarenLogListener {
    void onLogCreate(int type, String path, String currentDate);
}
