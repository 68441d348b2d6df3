/*
 * Records the adapter position of the child that last took focus. When focus comes back, it goes
 * to that child if it is still laid out, and otherwise to the normal search.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView for the remote: focus entering it goes back to the item focused last. */
open class TVRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    protected var mFocusPosition = NO_POSITION

    init {
        // The list itself takes focus only when no child does.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        // A child with no adapter position stores NO_POSITION, which makes the next entry use the
        // normal search.
        child?.let { mFocusPosition = getChildAdapterPosition(it) }
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean {
        val last = if (mFocusPosition == NO_POSITION) null else layoutManager?.findViewByPosition(mFocusPosition)
        return last?.requestFocus() ?: super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }
}
