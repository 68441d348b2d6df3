/*
 * Shows one piece of text inside an inflated label layout. The text comes from the first attribute
 * of its styleable or from later setText calls.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R

/**
 * @description: 聚光标签下面显示文字的控件
 */
class LabelTopTextView : LinearLayout {

    private var mContent: String? = null
    private var mTvContent: TextView? = null

    constructor(context: Context) : super(context) {
        this.initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val ta: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.LabelTopTextView)
            // Index 0 is the first attribute declared in the LabelTopTextView styleable.
            mContent = ta.getString(0)
            ta.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_label_top, this, true)
        mTvContent = this.findViewById(R.id.tv_content)
        setText(mContent)
    }

    /**
     * Null or empty content is ignored, so the previous text stays. Calls made before the text
     * view is found return early.
     */
    fun setText(content: String?) {
        if (this.mTvContent == null) {
            return
        }
        if (!TextUtils.isEmpty(content) && null != this.mTvContent) {
            this.mTvContent?.text = content
        }
    }

}
