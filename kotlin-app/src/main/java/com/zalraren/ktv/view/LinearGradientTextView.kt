/*
 * Shows text over a gradient background. initView reads the content, start and end colours,
 * gravity and bold flag from XML, then inflates the layout and styles the text view. It passes
 * both colours to the LinearGradientView with id ll_gradient. When no attributes are given, both
 * colours stay 0.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalraren.ktv.R

/**
 * @description: 渐变文字控件
 */
class LinearGradientTextView : LinearLayout {

    private var mContent: String? = null
    private var mTvContent: TextView? = null
    private var mStartColor = 0
    private var mEndColor = 0
    private var mGravity = 0
    private var mIsBold = false

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val ta: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.LinearGradientTextView)
            mContent = ta.getString(R.styleable.LinearGradientTextView_lgtContent)
            // Missing colours default to 0, which is fully transparent.
            mStartColor = ta.getColor(R.styleable.LinearGradientTextView_lgtStartColor, 0)
            mEndColor = ta.getColor(R.styleable.LinearGradientTextView_lgtEndColor, 0)
            mGravity = ta.getColor(R.styleable.LinearGradientTextView_lgtGravity, 0)
            mIsBold = ta.getBoolean(R.styleable.LinearGradientTextView_lgtTextBold, false)
            ta.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_linear_gradient_text, this, true)
        mTvContent = findViewById(R.id.tv_content)
        mTvContent?.run {
            // Only the value 1 centres the text; any other value keeps the gravity from the layout
            // file.
            if (mGravity == 1) {
                gravity = Gravity.CENTER
            }
            paint.let {
                paint.isFakeBoldText = mIsBold
            }
        }

        // The cast fails if ll_gradient is not a LinearGradientView.
        findViewById<View>(R.id.ll_gradient).run {
            (this as LinearGradientView).setGradientColor(mStartColor, mEndColor)
        }
        setText(mContent)
    }

    /**
     * Null or empty content is ignored and the previous text stays, so this cannot clear the view.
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
