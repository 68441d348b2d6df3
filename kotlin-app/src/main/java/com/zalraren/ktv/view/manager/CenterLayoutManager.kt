/*
 * Swaps the default smooth scroll for a CenterSmoothScroller built with the RecyclerView's
 * context, which centres along whichever axis the list scrolls. A null RecyclerView starts
 * nothing.
 */
package com.zalraren.ktv.view.manager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A LinearLayoutManager whose smooth scroll centres the target item. */
class CenterLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        recyclerView?.let { startSmoothScroll(CenterSmoothScroller(it.context, position)) }
    }
}
