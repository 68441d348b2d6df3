/*
 * Draws the child at the selected adapter position last and keeps the other children in their
 * order.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet

/** A row whose selected item (it grows on focus) is drawn above its neighbours. */
class ScaleRecyclerView : TVRecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mSelectPosition = 0

    init {
        isChildrenDrawingOrderEnabled = true
    }

    fun setSelectPosition(position: Int) {
        mSelectPosition = position
        invalidate()
    }

    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        // When that position is not laid out, the default order is used.
        val selected = layoutManager?.findViewByPosition(mSelectPosition)?.let { indexOfChild(it) } ?: -1
        if (selected < 0) return i
        return when {
            // With 4 children and the selected one at index 1, steps 0 to 3 draw children 0, 2, 3
            // and then 1.
            i == childCount - 1 -> selected
            i < selected -> i
            else -> i + 1
        }
    }
}
