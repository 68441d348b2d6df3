/*
 * Callback told when the ISO state at a path changes to a new integer state.
 */
package com.pelraren.listener;

public interface PelrarenMountListener {
    void onISOStateChange(String path, int state);
}
