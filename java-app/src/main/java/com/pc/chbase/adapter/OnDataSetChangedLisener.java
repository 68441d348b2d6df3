/*
 * Listener told the start position and size of changed data.
 */
package com.pc.chbase.adapter;

public interface OnDataSetChangedLisener {

    void OnDataSetChanged(int start, int size);
}
