/*
 * Replaces the default smooth scroll with a CenterSmoothScroller for the target position, built
 * with the RecyclerView's context. A null RecyclerView means no scroll.
 */
package com.zalraren.ktv.view.manager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A GridLayoutManager whose smooth scroll centres the target item. */
class CenterGridManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        recyclerView?.let { startSmoothScroll(CenterSmoothScroller(it.context, position)) }
    }
}
