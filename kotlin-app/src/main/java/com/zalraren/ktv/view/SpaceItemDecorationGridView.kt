package com.zalraren.ktv.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid of spanCount columns: space between columns and rows; the last row of countSize
 * items gets no gap below unless includeBottom.
 */
class SpaceItemDecorationGridView(
    private val space: Int,
    private var countSize: Int,
    private val spanCount: Int,
    private val includeBottom: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(space: Int, spanCount: Int) : this(space, 0, spanCount)

    fun setCountSize(countSize: Int) {
        this.countSize = countSize
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0 || spanCount <= 0) return
        val column = position % spanCount
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        val count = if (countSize > 0) countSize else state.itemCount
        val lastRow = position / spanCount == (count - 1) / spanCount
        outRect.bottom = if (lastRow && !includeBottom) 0 else space
    }
}
