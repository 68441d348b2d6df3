/*
 * LoopView calls it with the new index and that child after each turn.
 */
package com.dorrenor.loop.listener;

import android.view.View;

public interface OnItemSelectedListener {
    void selected(int item, View view);
}
