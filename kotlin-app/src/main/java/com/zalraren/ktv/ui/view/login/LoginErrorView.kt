/*
 * Displays an error message in a single text view, taking its first text from an XML attribute
 * when the view is inflated from a layout. initView reads the attribute before inflating, then
 * passes it to setErrorText, which callers can also use later to replace the text.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils

class LoginErrorView : BaseLinearLayout {
    private var mTvTitle: TextView? = null

    private var mTitle:String? = null

    /**
     * 在代码中创建视图时使用。
     *
     * @param context
     * 上下文对象。
     */
    constructor(context: Context) : super(context) {
        initView(null)
    }

    /**
     * 在布局文件中配置视图并载入时使用。
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    /**
     * 初始化布局
     */
    private fun initView(attrs: AttributeSet?) {
        attrs?.let {
            val array = this.context.obtainStyledAttributes(it, R.styleable.LoginErrorView)

            // first attribute of the LoginErrorView styleable
            mTitle = array.getString(0)

            // The typed array is recycled once the title is read. The code-only constructor passes
            // null attrs, so there the title stays null.
            array.recycle()
        }
        LayoutInflater.from(context).inflate(R.layout.view_login_error, this, true)
        mTvTitle = findViewById(R.id.tv_title)
        setErrorText(mTitle)
    }

    /**
     * 设置标题
     */
    fun setErrorText(title: String?) {
        mTvTitle?.text = StringUtils.getNotNullParam(title)
    }
}
