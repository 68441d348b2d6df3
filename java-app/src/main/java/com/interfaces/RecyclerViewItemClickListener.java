/*
 * Callback that reports a clicked list item's view and its position.
 */
package com.interfaces;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
