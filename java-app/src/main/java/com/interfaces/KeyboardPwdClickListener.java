/*
 * Callback that reports a keyboard click as an array of string parameters.
 */
package com.interfaces;

public interface KeyboardPwdClickListener {

    void onItemClick(String[] keyboardParameter);
}
