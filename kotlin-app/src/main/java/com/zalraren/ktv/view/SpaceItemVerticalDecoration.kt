package com.zalraren.ktv.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps of a vertical list: space below each item but the last of size (also the last if includeLast). */
class SpaceItemVerticalDecoration(private val space: Int, private val includeLast: Boolean = false) :
    RecyclerView.ItemDecoration() {
    private var size = 0

    fun setSize(size: Int) {
        this.size = size
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val count = if (size > 0) size else state.itemCount
        val last = parent.getChildAdapterPosition(view) >= count - 1
        outRect.bottom = if (last && !includeLast) 0 else space
    }
}
