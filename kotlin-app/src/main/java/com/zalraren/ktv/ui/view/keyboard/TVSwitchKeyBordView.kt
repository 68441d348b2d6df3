/*
 * Hosts one keyboard view at a time, chosen by a type code from the layout attribute or from
 * switchKeyBoard. createKeyBoard maps the code to a concrete keyboard, and addKeyBoardView adds
 * it, stretches it to the parent's width and wraps its select and boundary callbacks. Select
 * events are sent on with the current keyboard type added, and boundary events pass through
 * unchanged. The other public calls forward to the current keyboard when one exists.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.zalraren.ktv.R
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.ui.view.adapter.NumberKeyboardAdapter
import com.zalraren.ktv.ui.view.search.WeChatCameraView
import com.zalraren.ktv.view.base.BaseFrameLayout
import com.zalraren.ktv.view.base.BaseKeyBoardView

/**
 *
 * desc:
 *      切换键盘
 *
 */
class TVSwitchKeyBordView : BaseFrameLayout {

    companion object {
        const val ALL_KEYBOARD = 0//全键盘
        const val NINE_KEYBOARD = 1//九宫格键盘
        const val WE_CHAT_LOGIN = 2//微信登录键盘
        const val NUMBER_YELLOW_KEYBOARD = 3//黄色数字键盘
        const val NUMBER_ORIGIN_KEYBOARD = 4//数字键盘
        const val NINE_ORIGIN_CASE_KEYBOARD = 5//带大小写九宫格键盘
        const val NUMBER_KEYBOARD_UNION_LOGIN = 6//联合登录数字键盘
        const val NINE_YELLOW_CASE_KEYBOARD = 7//黄色带大小写九宫格键盘

        /**
         * This class only forwards the boundary codes; it never compares them.
         */
        const val LEFT_BOUNDARY = 11 //左边界
        const val RIGHT_BOUNDARY = 13//右边界
        const val NO_BOUNDARY = 12//无边界
    }
    // 按键类型
    private var mKeyBoardType: Int = 0
    // BaseKeyBoardView  界面显示
    private var mBaseKeyBoardView: BaseKeyBoardView? = null

    private var onViewSelectListener: OnViewSelectListener? = null
    /**
     * Public, so callers can set it directly or through setOnViewBoundaryListener.
     */
    var onViewBoundaryListeners: OnViewBoundaryListener? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs);
    }

    private fun initView(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.TVKeyBordView);
            // Reads the first attribute of the TVKeyBordView styleable; a layout that leaves it
            // out gets ALL_KEYBOARD.
            mKeyBoardType = array.getInteger(0, ALL_KEYBOARD);
            array.recycle()
        }
        addKeyBoardView(mKeyBoardType)
    }

    private fun createKeyBoard(type: Int): BaseKeyBoardView {
        // Number keyboards receive NumberKeyboardAdapter's codes, while the two case nine-grid
        // keyboards receive this class's own codes. An unknown code such as 9 falls back to the
        // full keyboard.
        when (type) {
            ALL_KEYBOARD -> {
                return AllKeyBordView(context)
            }
            NINE_KEYBOARD -> {
                return NineKeyBordView(context)
            }
            WE_CHAT_LOGIN -> {
                return WeChatCameraView(context)
            }
            NUMBER_YELLOW_KEYBOARD -> {
                return NumberBordView(context, NumberKeyboardAdapter.NUMBER_KEYBOARD_YELLOW)
            }
            NUMBER_ORIGIN_KEYBOARD -> {
                return NumberBordView(context, NumberKeyboardAdapter.NUMBER_KEYBOARD_ORIGIN)
            }
            NINE_ORIGIN_CASE_KEYBOARD -> {
                return NineCaseKeyBordView(context, NINE_ORIGIN_CASE_KEYBOARD)
            }
            NUMBER_KEYBOARD_UNION_LOGIN -> {
                return NumberBordView(context, NumberKeyboardAdapter.NUMBER_KEYBOARD_UNION_LOGIN)
            }
            NINE_YELLOW_CASE_KEYBOARD -> {
                return NineCaseKeyBordView(context, NINE_YELLOW_CASE_KEYBOARD)
            }
            else -> {
                return AllKeyBordView(context)
            }
        }
    }

    fun updateData() {
        if (mBaseKeyBoardView != null) {
            mBaseKeyBoardView?.updateData()
        }
    }

    /**
     * 切换键盘
     */
    fun switchKeyBoard(type: Int) {
        // Asking for the current type again keeps the existing keyboard and its state; the
        // no-argument overload forces a rebuild.
        if (mKeyBoardType == type) {
            return
        }
        mKeyBoardType = type
        removeAllViews()
        addKeyBoardView(type)
    }
    /**
     * 切换键盘
     */
    fun switchKeyBoard() {
        // Discards and recreates the keyboard of the current type every time, so its state is
        // lost.
        removeAllViews()
        addKeyBoardView(mKeyBoardType)
    }

    private fun addKeyBoardView(type: Int) {
        mBaseKeyBoardView = createKeyBoard(type)
        mBaseKeyBoardView?.setClipChildren(false)
        // The view is added before its layout params are read, because addView gives default
        // params to a child that has none. Only the width is then forced to MATCH_PARENT, and the
        // height stays as given.
        addView(mBaseKeyBoardView)
        var mLayoutParameter = mBaseKeyBoardView?.getLayoutParams()
        mLayoutParameter?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mBaseKeyBoardView?.setLayoutParams(mLayoutParameter)
        mBaseKeyBoardView?.setOnViewSelectListener(object : BaseKeyBoardView.OnViewSelectListener {
            // mKeyBoardType is read when the event fires, so the reported type is the one in
            // effect at that moment.
            override fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean) {
                if (onViewSelectListener != null) {
                    onViewSelectListener?.onViewSelect(position, content, isActivityViewFocus, mKeyBoardType)
                }

            }
        })
        mBaseKeyBoardView?.setOnViewBoundaryListener(object : BaseKeyBoardView.OnViewBoundaryListener {
            override fun onViewBoundary(boundaryType: Int) {
                if (onViewBoundaryListeners != null) {
                    onViewBoundaryListeners?.onViewBoundary(boundaryType)
                }
            }
        })
    }

    /**
     * 获取当前键盘的类型
     */
    fun getKeyBoardType(): Int {
        return this.mKeyBoardType
    }

    fun isKeyBoardVisible(): Boolean {
        // Returns false when no keyboard exists yet.
        return mBaseKeyBoardView?.isKeyBoardVisible() ?: false
    }

    /**
     * 设置九宫格的一些类型
     */
    fun setNineKeyBoard(nineKeyBordEvent: NineKeyBordEvent) {
        if (mBaseKeyBoardView == null) {
            return
        }
        mBaseKeyBoardView?.setNineKeyBoard(nineKeyBordEvent)
    }

    fun setOnViewSelectListener(onViewSelectListener: OnViewSelectListener?) {
        this.onViewSelectListener = onViewSelectListener
    }

    fun setOnViewBoundaryListener(onViewBoundaryListener: OnViewBoundaryListener?) {
        this.onViewBoundaryListeners = onViewBoundaryListener
    }

    interface OnViewSelectListener {
        fun onViewSelect(position: Int, content: String?, isActivityViewFocus: Boolean, type: Int) //view比如刷新数据
    }

    interface OnViewBoundaryListener {
        fun onViewBoundary(boundaryType: Int) //view边界线回调
    }

}
