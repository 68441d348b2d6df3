/*
 * Reports a click on a list item with its position and data.
 */
package com.dorrenor.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position, Object itemData);
}
