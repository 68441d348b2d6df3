/*
 * Shows text in a fixed number of lines, cut off with an ellipsis at the end. The line count comes
 * from the OriginalSingerMessageView styleable, or is 2 when no attributes are given.
 */
package com.zalraren.ktv.ui.view.original

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R

class OriginalSingerMessageView : LinearLayout {

    private var mTvContent: TextView? = null
    private var mMaxLine = 2

    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.OriginalSingerMessageView)
            // Index 0 is the first attribute in the styleable array. If the XML does not set it,
            // the value is 2.
            mMaxLine = array.getInteger(0, 2) //默认两行
            array.recycle()
        }

        LayoutInflater.from(context).inflate(R.layout.view_original_singer_message, this, true)
        mTvContent = findViewById<TextView>(R.id.tv_content)
        // setLines fixes the height at exactly mMaxLine lines, so short text still takes that
        // space.
        mTvContent?.setLines(mMaxLine)
        mTvContent?.ellipsize = android.text.TextUtils.TruncateAt.END
    }
}
