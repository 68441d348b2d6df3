/*
 * Callback that reports a clicked keyboard item by its layout id string.
 */
package com.interfaces;

public interface KeyboardClickListener {

    void onItemClick(String layoutId);
}
