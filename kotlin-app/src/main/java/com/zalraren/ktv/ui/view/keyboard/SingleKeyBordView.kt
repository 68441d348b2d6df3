/*
 * Wraps an inflated layout that holds a search keyboard view, a focusable frame with number and
 * content text, and a divider line, and forwards its setters to those children. initView runs from
 * both constructors and fills the nullable child references, and every later method returns early
 * or gives a default when its child is null. Clicks and focus changes on the frame are passed on
 * to the listeners held here. setKeyBoardViewVisible chooses whether the keyboard or the frame is
 * shown.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.view.BorderScanRcRelativeLayout
import com.zalraren.ktv.view.KeyBoardSearchCaseView
import com.zalraren.ktv.view.base.BaseLinearLayout
import com.dorrenor.provider.UserProvider
import com.dorrenor.view.PxRelativeLayout

open class SingleKeyBordView : BaseLinearLayout {

    private var mRlLayout: BorderScanRcRelativeLayout? = null
    private var mRlRootLayout: PxRelativeLayout? = null
    private var mViewKeyboard: KeyBoardSearchCaseView? = null
    private var mTvNumber: TextView? = null
    private var mViewLine: View? = null
    private var mTvContent: TextView? = null
    //布局可以点击事件
    var onViewClickListener: OnViewCLickListener? = null
    //布局获取焦点事件
    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_key_board, this, true)
        mViewKeyboard = findViewById(R.id.view_keyboard_search)
        mRlLayout = findViewById(R.id.rl_layout)
        mRlRootLayout = findViewById(R.id.rl_root_layout)
        mTvNumber = findViewById(R.id.tv_number)
        mTvContent = findViewById(R.id.tv_content)
        mViewLine = findViewById(R.id.view_line)
        // The wrapper reads onViewClickListener at click time, so a listener set after
        // construction still gets clicks; with no listener the click is dropped.
        mRlLayout?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                if (onViewClickListener != null) {
                    onViewClickListener?.onViewClick(view)
                }
            }
        })
        mRlLayout?.setOnFocusChangeListener(object : BorderScanRcRelativeLayout.OnFocusChangeListener {
            override fun onFocus(focus: Boolean) {
                onFocusChangeListener?.onFocus(focus)
            }
        })
        // Text size is set in raw pixels from the screen scale: with widthRadio 1.5, a language
        // value of 1 gives 18px and any other value gives 21px. It is set only once, so a later
        // language change does not resize the text.
        if (UserProvider.getInstance().language == 1) {
            mTvContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mScreenManager.widthRadio * 12.0).toFloat())
        } else {
            mTvContent?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mScreenManager.widthRadio * 14.0).toFloat())
        }
    }
    /**
     *
     * 获取首拼文字和需要拼音的内容
     *
     */
    fun setData(content: String?, centerNumber: Int) {
        // Null or empty content is ignored, so the keyboard keeps whatever data it had.
        if (mViewKeyboard == null || TextUtils.isEmpty(content)) {
            return
        }
        mViewKeyboard?.setData(content, centerNumber)
    }

    /**
     * Takes this class's own OnFocusChangeListener, which receives only the Boolean focus state
     * passed on from the frame in initView.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
    /**
     * 获取KeyBoardView
     *
     */
    fun getKeyBoardView(): KeyBoardSearchCaseView? {
        return mViewKeyboard
    }
    /**
     * 设置KeyBoardView的空选状态
     *
     */
    fun setEmptySelect(isEmptySelect: Boolean) {
        if (mViewKeyboard == null) {
            return
        }
        mViewKeyboard?.setEmptySelect(isEmptySelect)
    }
    /**
     *
     * 获取选中的文字
     *
     */
    fun getCharText(): String? {
        if (mViewKeyboard == null) {
            // Returns an empty string when the keyboard is missing; a null result can only come
            // from the keyboard's own charText.
            return ""
        }
        return mViewKeyboard?.charText
    }
    /**
     *
     * 获取焦点RelativeLayout
     *
     */
    open fun getFocusLayoutView(): BorderScanRcRelativeLayout? {
        return mRlLayout
    }
    /**
     * 判断KeyBoardView是否可见
     * */
    open fun isKeyBoardViewVisible(): Boolean {
        if (mViewKeyboard == null) {
            return false
        }
        return mViewKeyboard?.visibility == View.VISIBLE
    }

    /**
     * 设置KeyBoardView是否可见
     * */
    fun setKeyBoardViewVisible(isVisible: Boolean) {
        if (mViewKeyboard == null || mRlLayout == null) {
            return
        }
        // The keyboard and the frame are shown one at a time. INVISIBLE rather than GONE keeps the
        // hidden view's space, so the layout does not shift when switching.
        if (isVisible) {
            mViewKeyboard?.visibility = VISIBLE
            mRlLayout?.visibility = INVISIBLE
        } else {
            mViewKeyboard?.visibility = INVISIBLE
            mRlLayout?.visibility = VISIBLE
        }
    }
    /**
     * 设置数字text
     * */
    fun setNumberText(content: String?) {
        // Null or empty text leaves the previous number in place, so a caller cannot clear it
        // through this method.
        if (mTvNumber == null || TextUtils.isEmpty(content)) {
            return
        }
        mTvNumber?.text = content
    }
    /**
     * 设置数字和先对应横线显示
     * */
    fun setVisibilityFirstNumberAndLine(isVisible: Boolean) {
        if (mTvNumber == null || mViewLine == null) {
            return
        }
        if (isVisible) {
            mTvNumber?.hasVisibility()
            mViewLine?.hasVisibility()
        } else {
            mTvNumber?.hasGone()
            mViewLine?.hasGone()
        }
    }

    fun setContentText(content: String?) {
        // Same rule as setNumberText: null or empty content keeps the old text.
        if (mTvContent == null || TextUtils.isEmpty(content)) {
            return
        }
        mTvContent?.text = content
    }
    /**
     * 将方向键抛出去处理
     * */
    fun setKeyBordDirection(status: Int) {
        if (mViewKeyboard == null) {
            return
        }
        // The direction status goes straight to the keyboard, which decides how the selection
        // moves.
        mViewKeyboard?.setSelectStatus(status)
    }
    /**
     * 获取数字键盘的状态
     * */
    val status: Int?
        get() {
            return mViewKeyboard?.status
        }

    /**
     * 判断SingleKeyBordView是否恢复焦点
     * */
    fun isOtherViewRecoverFocus(status: Int): Boolean {
        // Returns false without a keyboard; otherwise the keyboard decides from the given status.
        return if (mViewKeyboard == null) {
            false
        } else mViewKeyboard?.isOtherViewRecoverFocus(status) ?: throw NullPointerException()
    }
    /**
     * 设置布局是否可获取焦点
     * */
    fun setViewFocus(isFocus: Boolean) {
        if (mRlLayout == null) {
            return
        }
        // Both flags are set so the frame is focusable the same way for key navigation and for
        // touch.
        mRlLayout?.isFocusable = isFocus
        mRlLayout?.setFocusableInTouchMode(isFocus)
    }

    fun setOnViewCLickListener(onViewClickListener: OnViewCLickListener?) {
        this.onViewClickListener = onViewClickListener
    }

    interface OnViewCLickListener {
        //布局点击
        fun onViewClick(view: View)
    }

    interface OnFocusChangeListener {
        //布局获取焦点
        fun onFocus(focus: Boolean)
    }
}
