/*
 * Gives a view a focus zoom. ItemFocusScale fixes its factor once, in its constructor, from the
 * zoom index. On focus it animates the view to that factor, and when focus leaves it animates back
 * to 1; both animations take 150 ms.
 */
package com.zalraren.ktv.animal

import android.view.View

object FocusScaleHelper {
    private const val DURATION = 150L

    /** Zooms a focused view: index 1 small, 2 medium, 3 large, 4 extra small, 0 none. */
    class ItemFocusScale(zoomIndex: Int) : FocusHighlightHandler {
        private val mScale = when (zoomIndex) {
            1 -> 1.10f
            2 -> 1.14f
            3 -> 1.18f
            4 -> 1.06f
            else -> 1f
        }

        /**
         * Sets the view to its natural size at once, without animating.
         */
        override fun onInitializeView(view: View) {
            view.scaleX = 1f
            view.scaleY = 1f
        }

        override fun onItemFocused(view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) mScale else 1f
            view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start()
        }
    }
}
