/*
 * Shows a login header whose title comes from the LoginTopView styleable attribute in XML; the
 * title replaces the layout's text only when it is non-empty.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout

class LoginTopView : BaseLinearLayout {
    private var mTitle: String? = null
    private var mTvTitle: TextView? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * Reads the title attribute and shows it in the inflated layout
     */
    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginTopView)
            // Index 0 is the first attribute declared in the LoginTopView styleable.
            mTitle = typedArray.getString(0)
            typedArray.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_login_top, this, true)
        mTvTitle = findViewById(R.id.tv_title)
        // Without attrs, or with an empty title, tv_title keeps the text from the layout.
        if (!TextUtils.isEmpty(mTitle)) mTvTitle?.text = mTitle
    }
}
