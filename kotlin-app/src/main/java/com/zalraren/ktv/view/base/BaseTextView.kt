/*
 * Forwards each constructor to AppCompatTextView after asserting that the nullable context is
 * non-null, so a null context throws at construction.
 */
package com.zalraren.ktv.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Base of the bordered text views. */
open class BaseTextView : AppCompatTextView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)
}
