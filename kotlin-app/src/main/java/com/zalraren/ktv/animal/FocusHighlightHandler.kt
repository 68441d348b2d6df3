package com.zalraren.ktv.animal

import android.view.View

/** Highlights a view while it has focus. */
interface FocusHighlightHandler {
    fun onInitializeView(view: View)

    fun onItemFocused(view: View, hasFocus: Boolean)
}
