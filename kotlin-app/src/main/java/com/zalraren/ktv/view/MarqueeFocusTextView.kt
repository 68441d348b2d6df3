/*
 * A text view that callers switch between scrolling and end-truncated display through
 * setTextMarqueeFocus.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * @description: 焦点滚动的TextView
 */
class MarqueeFocusTextView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {

    }

    /**
     * Scrolls as a marquee when focus is true and shows a trailing ellipsis otherwise. Both modes
     * force a single line. selected is always set because a TextView marquee scrolls only while
     * the view is selected or focused.
     */
    fun setTextMarqueeFocus(focus: Boolean) {
        ellipsize = if (focus) {
            TextUtils.TruncateAt.MARQUEE
        } else {
            TextUtils.TruncateAt.END
        }
        isSingleLine = true
        isSelected = true
    }

}
