/*
 * Lays out a row of six InputCodeView slots and spreads a code string across them, one character
 * per slot. initView inflates the container, then creates each slot in display order and keeps it
 * in mViewList. setContent relies on that order to map each string index to its slot.
 */
package com.zalraren.ktv.ui.view.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalraren.ktv.R
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.view.PxLinearLayout

class LoginCodeView : BaseLinearLayout {
    private var mLlContent: PxLinearLayout? = null

    private val mViewList:MutableList<InputCodeView> = mutableListOf()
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
        LayoutInflater.from(context).inflate(R.layout.view_login_code, this, true)
        mLlContent = findViewById(R.id.ll_content)
        (1..VIEW_COUNT).forEach {
            val view = InputCodeView(context)
            val params = PxLinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            if (it>1){
                // Only slots after the first get a left gap, sized as 7 times the screen width
                // ratio, so the row starts flush.
                params.leftMargin = (mScreenManager.getWidthRadio()*7).toInt()
            }
            view.layoutParams = params
            mLlContent?.addView(view)
            mViewList.add(view)
        }
    }

    /**
     * 设置内容
     */
    fun setContent(content: String?) {
        // Null input or more than six characters leaves every slot unchanged; a length of 7 gives
        // 6 - 7 = -1, so the method returns.
        if (content==null || VIEW_COUNT-content.length < 0){
            return
        }
        content.forEachIndexed { index, char ->
            mViewList[index].setContent(char.toString())
        }
        (content.length..(VIEW_COUNT-1)).forEach {
            mViewList[it].setContent("")
        }
    }

    companion object{
        const val VIEW_COUNT = 6
    }
}
