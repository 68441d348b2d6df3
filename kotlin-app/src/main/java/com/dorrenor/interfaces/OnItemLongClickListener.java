/*
 * Reports a long press on a list item with its position and data.
 */
package com.dorrenor.interfaces;

public interface OnItemLongClickListener {
    void onItemLongClick(int position, Object itemData);
}
