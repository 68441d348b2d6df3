package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A TVRecyclerView that can keep focus from leaving it to the sides, the top or the bottom. */
class TVFocusRecyclerView : TVRecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var mCanFocusOutHorizontal = true
    private var mCanFocusOutTopVertical = true
    private var mCanFocusOutBottomVertical = true

    fun setCanFocusOutHorizontal(canFocusOut: Boolean) {
        mCanFocusOutHorizontal = canFocusOut
    }

    fun setCanFocusOutTopVertical(canFocusOut: Boolean) {
        mCanFocusOutTopVertical = canFocusOut
    }

    fun setCanFocusOutBottomVertical(canFocusOut: Boolean) {
        mCanFocusOutBottomVertical = canFocusOut
    }

    /** Forgets the item focused last, so focus enters at the layout's first choice. */
    fun clearPositionFocus() {
        mFocusPosition = NO_POSITION
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        if (next != null && findContainingItemView(next) != null) return next
        val canOut = when (direction) {
            FOCUS_LEFT, FOCUS_RIGHT -> mCanFocusOutHorizontal
            FOCUS_UP -> mCanFocusOutTopVertical
            FOCUS_DOWN -> mCanFocusOutBottomVertical
            else -> true
        }
        return if (canOut) next else focused
    }
}
