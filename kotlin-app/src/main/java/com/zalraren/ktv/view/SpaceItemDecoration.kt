package com.zalraren.ktv.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a one-line list: space between items (none after the last of countSize), top above each;
 * orientation 1 lays the gap to the right of an item, otherwise below it.
 */
class SpaceItemDecoration(private val top: Int, private val space: Int, private var countSize: Int, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    fun setCountSize(countSize: Int) {
        this.countSize = countSize
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) >= countSize - 1
        outRect.top = top
        if (orientation == 1) outRect.right = if (last) 0 else space else outRect.bottom = if (last) 0 else space
    }
}
