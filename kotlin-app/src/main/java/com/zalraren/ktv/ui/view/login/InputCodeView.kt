/*
 * Shows one character of an entered code above an underline whose colour marks whether the slot is
 * filled. Both constructors inflate the layout into this view and look up the text and line views.
 * setContent then writes the text and recolours the line.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.utils.StringUtils

class InputCodeView : BaseLinearLayout {
    private var mViewLine: View? = null
    private var mTvContent: TextView? = null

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
        LayoutInflater.from(context).inflate(R.layout.view_input_code, this, true)
        mViewLine = findViewById(R.id.view_line)
        mTvContent = findViewById(R.id.tv_content)
    }

    /**
     * 设置内容
     */
    fun setContent(content: String?) {
        if (mTvContent == null) return
        mTvContent?.text = StringUtils.getNotNullParam(content)
        // A filled slot gets the highlight line colour and any other slot turns grey, so clearing
        // a slot also resets its line.
        if (!StringUtils.isEmpty(content)){
            mViewLine?.setBackgroundColor(ContextCompat.getColor(context,R.color.view_variety_line_ground))
        }else{
            mViewLine?.setBackgroundColor(ContextCompat.getColor(context,R.color.view_line_grey))
        }
    }
}
