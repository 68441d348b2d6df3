/*
 * Sets the layout's background to a new two-colour, left-to-right GradientDrawable on each call.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/** A LinearLayout with a left-to-right gradient background. */
class LinearGradientView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setGradientColor(startColor: Int, endColor: Int) {
        // This replaces any earlier background, including one set in XML.
        background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    }
}
