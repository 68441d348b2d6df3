package com.zalraren.ktv.view.manager

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls so that the target item ends up in the middle of the list. */
internal class CenterSmoothScroller(context: Context, position: Int) : LinearSmoothScroller(context) {
    init {
        targetPosition = position
    }

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}
