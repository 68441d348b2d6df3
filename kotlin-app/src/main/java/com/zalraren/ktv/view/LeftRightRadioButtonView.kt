/*
 * Builds a row with a title and a RadioButton inside a bordered layout, inflated from a layout
 * file. initView reads the title from XML, finds the children and listens for focus on the
 * bordered layout. Each focus change goes first to the listener in onFocusChangeListener and then
 * to the radio button through setFocus, so the button follows the row's focus state.
 */
package com.zalraren.ktv.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout

/**
 * @description: 左右切换的按钮类型
 */
class LeftRightRadioButtonView : BaseLinearLayout {

    private var mRadioTitle: String? = null
    private var mRlLayout: BorderRelativeLayout? = null
    private var mRbButton: RadioButton? = null
    private var mTvContent: TextView? = null
    private var onFocusChangeListener: OnFocusChangeListener? = null
    private var mIsAutoFocusBackGround: Boolean = true // 获取来自xml定义的参数

    constructor(context: Context?) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        if (null != attrs) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.LeftRightRadioButtonView
            )
            mRadioTitle = ta.getString(R.styleable.LeftRightRadioButtonView_lrRadioTitle);
            mIsAutoFocusBackGround = ta.getBoolean(R.styleable.LeftRightRadioButtonView_lrAutoFocusBackGround, false);
            ta.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_left_right_radio_button, this, true)
        mRlLayout = findViewById(R.id.rl_layout)
        mRbButton = findViewById(R.id.rb_button)
        mTvContent = findViewById(R.id.tv_content)
        // A missing or empty title leaves the text from the layout file in place.
        if (!TextUtils.isEmpty(mRadioTitle)) {
            mTvContent?.text = mRadioTitle
        }

        mRlLayout?.setOnClickListener {

        }

        mRlLayout?.setOnFocusChangeListener(object : BorderRelativeLayout.OnFocusChangeListener{
            // The outside listener is told before the radio button is updated.
            override fun onFocus(isFocus: Boolean) {
                onFocusChangeListener?.let {
                    onFocusChangeListener?.onFocus(isFocus)
                }
                setFocus(isFocus)
            }
        })
    }

    /**
     * Returns quietly if rb_button was not found. It can also be called directly to pass a state
     * to the button without moving focus.
     */
    fun setFocus(isFocus: Boolean) {
        if (mRbButton == null) {
            return
        }
        mRbButton!!.setFocus(isFocus)
    }

    /**
     * Focus goes to the bordered layout, whose focus listener then updates the radio button.
     */
    fun requestViewFocus() {
        if (mRbButton == null) {
            return
        }
        mRlLayout?.requestFocus()
    }

    /**
     * Replaces any earlier listener. With null, nothing is forwarded, but the radio button is
     * still updated.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(isFocus: Boolean)
    }
}
