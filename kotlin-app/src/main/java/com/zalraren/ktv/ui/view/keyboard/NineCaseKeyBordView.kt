/*
 * A nine-key on-screen TV keypad: it builds nine SingleCaseKeyBordView keys from two string
 * arrays, places them three per row, and routes clicks and remote-control events. Clicking a key
 * selects it, opens that key's character popup, blocks focus on the other keys and on the right
 * column, and reports the index to onViewSelectListeners. setNineKeyBoard then steers the open
 * popup with direction events, or confirms or backs out; both close every popup, restore focus and
 * report a result. A case toggle swaps every label between the two arrays. mSelectPosition and
 * mIsBigContent are the state these paths share, and initView, which each constructor runs, must
 * come before any other call.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalraren.ktv.R
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.view.BorderRelativeLayout
import com.zalraren.ktv.view.BorderTextView
import com.zalraren.ktv.view.base.BaseKeyBoardView
import com.dorrenor.base.BaseConstant
import com.dorrenor.bring.BringToFrontLinearLayout
import com.dorrenor.provider.UserProvider
import com.dorrenor.view.PxLinearLayout

/**
 * 九宫格键盘
 */
class NineCaseKeyBordView : BaseKeyBoardView {
    //LinearLayout
    private var mLLKeyBoardOne: PxLinearLayout? = null
    private var mLLKeyBoardTwo: PxLinearLayout? = null
    private var mLLKeyBoardThree: PxLinearLayout? = null
    //右侧按钮的相关
    private var mRlSwitchCase: BorderRelativeLayout? = null
    private var mIvSwitchCase: ImageView? = null
    private var mTvSwitchCase: TextView? = null
    private var mBlKeyBoardParent: BringToFrontLinearLayout? = null
    private var mBtvDelete: BorderTextView? = null
    private var mRlRight: PxLinearLayout? = null
    //当前是大小写 true大写 false小写
    private var mIsBigContent = false
    /**
     * Both arrays are read at indices 0..8, so each string array needs at least nine entries or
     * initView and switchCaseContent throw IndexOutOfBoundsException.
     */
    private var mBigTitleContent: MutableList<String> = mutableListOf()
    private var mSmallTitleContent: MutableList<String> = mutableListOf()
    //所有按钮的集合
    private val mKeyBoardViewList: ArrayList<SingleCaseKeyBordView> = ArrayList()
    //记录当前选中的按钮index
    private var mSelectPosition = 0
    //键盘类型 为7时按钮使用黄色背景
    private var mViewType = TVSwitchKeyBordView.NINE_ORIGIN_CASE_KEYBOARD

    companion object {
        /**
         * These values are compared with NineKeyBordEvent.type; KEYBOARD_DELETE is instead passed
         * as the position argument of onViewSelect, outside the key indices 0..8.
         */
        const val KEYBOARD_BACK = 7 //返回
        const val KEYBOARD_DELETE = 99 //删除文本信息 标记
        const val KEYBOARD_CONFIG = 6 //确认
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    /**
     * Lets the caller pick the keyboard type; the other two constructors use
     * NINE_ORIGIN_CASE_KEYBOARD.
     */
    constructor(
        context: Context?,
        viewType: Int,
    ) : super(context) {
        initView(viewType)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView(viewType: Int = TVSwitchKeyBordView.NINE_ORIGIN_CASE_KEYBOARD) {
        mViewType = viewType
        // Attaching to this view lets the findViewById lookups below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_nine_case_key_board, this, true)
        mLLKeyBoardOne = findViewById(R.id.ll_key_board_one)
        mLLKeyBoardTwo = findViewById(R.id.ll_key_board_two)
        mLLKeyBoardThree = findViewById(R.id.ll_key_board_three)
        mRlSwitchCase = findViewById(R.id.rl_switch_case)
        mIvSwitchCase = findViewById(R.id.iv_switch_case)
        mTvSwitchCase = findViewById(R.id.tv_switch_case)
        mBlKeyBoardParent = findViewById(R.id.bl_key_board_parent)
        mBtvDelete = findViewById(R.id.btv_delete)
        mRlRight = findViewById(R.id.ll_right)

        // The label names the case on display, so it starts at lowercase to match mIsBigContent =
        // false and the lowercase labels set below.
        mTvSwitchCase?.text = "小写"
        mTvSwitchCase?.setTextColor(ContextCompat.getColor(context, R.color.home_white))
        mIvSwitchCase?.setImageResource(R.drawable.ic_switch_case)
        if (mViewType == TVSwitchKeyBordView.NINE_YELLOW_CASE_KEYBOARD) {
            mRlSwitchCase?.setSelectedDrawable(R.drawable.number_keyboard_yellow_ground, false)
            mBtvDelete?.setSelectedDrawable(R.drawable.number_keyboard_yellow_ground, false)
        }
        initData()
        // Builds the nine keys in list order 0..8, each shown with the 1-based number position +
        // 1.
        for (position in 0..8) {
            val singleKeyBordView = SingleCaseKeyBordView(context)
            // Key size is 186x70 design units (of the 1920x1080 design) with 10-unit margins, each
            // scaled by the screen's width or height ratio: three keys and the 130-unit right
            // column fill the 720-unit keypad panel.
            val params: PxLinearLayout.LayoutParams = PxLinearLayout.LayoutParams(
                (186 * mScreenManager.getWidthRadio()).toInt(),
                (70 * mScreenManager.getHeightRadio()).toInt(),
            )
            if (mViewType == TVSwitchKeyBordView.NINE_YELLOW_CASE_KEYBOARD) {
                singleKeyBordView.setSelectedDrawable(R.drawable.number_keyboard_yellow_ground)
            }
            params.leftMargin = (10 * mScreenManager.getWidthRadio()).toInt()
            params.topMargin = (10 * mScreenManager.getHeightRadio()).toInt()
            // Key 0 hides its number and divider unless the language is TW, where it shows "1";
            // the rest show position + 1, so position 4 shows "5".
            if (position > 0) {
                singleKeyBordView.setNumberText((position + 1).toString())
            } else {
                //语言是繁体 正常显示
                if (!UserProvider.getInstance().isLanguageTW()) {
                    //序号和竖线
                    singleKeyBordView.setVisibilityFirstNumberAndLine(false)
                } else {
                    singleKeyBordView.setNumberText((position + 1).toString())
                }
            }
            singleKeyBordView.setClipChildren(false)
            singleKeyBordView.setEmptySelect(false)
            //传1-9的序号
            singleKeyBordView.setData(mSmallTitleContent[position].replace("\\s".toRegex(), ""),
                position + 1)
            singleKeyBordView.setOnViewCLickListener(object :
                SingleCaseKeyBordView.OnViewCLickListener {
                override fun onViewClick(view: View) {
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }
                    // The lambda captures this loop's position, so each key records its own index
                    // as the selection.
                    mSelectPosition = position
                    setSelectFocus()
                    if (onViewSelectListeners != null && onViewSelectListeners != null) {
                        onViewSelectListeners?.onViewSelect(mSelectPosition, null, true)
                    }
                    // Blocks the right column and the case button so remote navigation stays on
                    // the opened key.
                    setViewFocus(true)
                    singleKeyBordView.setKeyBoardViewVisible(true)
                }
            })
            singleKeyBordView.setContentText(mSmallTitleContent[position])
            singleKeyBordView.setClipChildren(false)
            singleKeyBordView.layoutParams = params
            mKeyBoardViewList.add(singleKeyBordView)
        }
        // Rows take list indices 0-2, 3-5 and 6-8, keeping index order the same as reading order.
        for (index in 0..2) {
            mLLKeyBoardOne?.addView(mKeyBoardViewList[index])
        }
        for (index in 0..2) {
            mLLKeyBoardTwo?.addView(mKeyBoardViewList[index + 3])
        }
        for (index in 0..2) {
            mLLKeyBoardThree?.addView(mKeyBoardViewList[index + 6])
        }

        mRlSwitchCase?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Passes the current flag; switchCaseContent loads the other array, then flips the
                // flag.
                switchCaseContent(mIsBigContent)
            }
        })
        // Delete reports KEYBOARD_DELETE with null text and leaves selection and popups untouched.
        mBtvDelete?.setOnViewClickListener(object : BorderTextView.OnViewClickListener {
            override fun onViewClick(view: View) {
                if (onViewSelectListeners != null && onViewSelectListeners != null) {
                    onViewSelectListeners?.onViewSelect(KEYBOARD_DELETE, null, false)
                }
            }
        })
    }

    private fun initData() {
        mBigTitleContent = resources.getStringArray(R.array.keyboard_big).toMutableList()
        mSmallTitleContent = resources.getStringArray(R.array.keyboard_small).toMutableList()
    }

    /**
     * 切换大小写
     *
     * @param isBig 当前内容是大写
     */
    private fun switchCaseContent(isBig: Boolean) {
        // A toggle rejected here leaves both the labels and mIsBigContent unchanged.
        if (BaseConstant.isFastDoubleClick(200)) {
            return
        }
        for (position in 0..8) {
            // isBig true means uppercase is showing, so lowercase is loaded, and the reverse.
            if (isBig) {
                mKeyBoardViewList[position]!!.setContentText(mSmallTitleContent[position])
                mKeyBoardViewList[position]!!.setData(mSmallTitleContent[position].replace("\\s".toRegex(), ""),
                    position + 1)
            } else {
                mKeyBoardViewList[position]!!.setContentText(mBigTitleContent[position])
                mKeyBoardViewList[position]!!.setData(mBigTitleContent[position].replace("\\s".toRegex(), ""),
                    position + 1)
            }
        }
        //切换大小写
        if (mIsBigContent) {
            mTvSwitchCase?.text = "小写"
            mIsBigContent = false
        } else {
            mTvSwitchCase?.text = "大写"
            mIsBigContent = true
        }
    }

    override fun setNineKeyBoard(nineKeyBordEvent: NineKeyBordEvent) {
        // Events are ignored unless the selected key's popup is open; the size check guards the
        // index.
        if (mSelectPosition >= mKeyBoardViewList.size || !mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible) {
            return
        }
        // Closes all popups when the event type equals the key's status or the key says another
        // view should take focus back.
        if (mKeyBoardViewList[mSelectPosition].status != null && mKeyBoardViewList[mSelectPosition].status == nineKeyBordEvent.type || mKeyBoardViewList[mSelectPosition].isOtherViewRecoverFocus(
                nineKeyBordEvent.type)
        ) {
            recoverFocus()
            // Status 2, 3 or 4 matching the type, or isOtherViewRecoverFocus, goes on to report
            // the selection with null text and free the right column; any other match, such as
            // status 5 with type 5 when isOtherViewRecoverFocus is false, returns after closing
            // popups without reporting.
            if (mKeyBoardViewList[mSelectPosition].status != null && mKeyBoardViewList[mSelectPosition].status == 3
                && nineKeyBordEvent.type == 3
            ) {

            } else if (mKeyBoardViewList[mSelectPosition].status != null && mKeyBoardViewList[mSelectPosition].status == 2
                && nineKeyBordEvent.type == 2
            ) {

            } else if (mKeyBoardViewList[mSelectPosition].status != null && mKeyBoardViewList[mSelectPosition].status == 4
                && nineKeyBordEvent.type == 4
            ) {

            } else if (!mKeyBoardViewList[mSelectPosition].isOtherViewRecoverFocus(nineKeyBordEvent.type)) {
                return
            }
            if (onViewSelectListeners != null && onViewSelectListeners != null) {
                onViewSelectListeners?.onViewSelect(mSelectPosition, null, false)
            }
            setViewFocus(false)
            return
        }
        // Confirm and back are checked only after the match above fails, so a status equal to 6 or
        // 7 takes the close path instead.
        if (nineKeyBordEvent.type == KEYBOARD_CONFIG) {
            getKeyboardConfig()
            return
        }
        if (nineKeyBordEvent.type == KEYBOARD_BACK) {
            getKeyboardBack()
            return
        }
        // Every other type is passed to the open key as a direction.
        mKeyBoardViewList[mSelectPosition].setKeyBordDirection(nineKeyBordEvent.type)
    }

    /**
     * 键盘选择
     */
    private fun getKeyboardConfig() {
        val isPreViewVisible = mKeyBoardViewList[mSelectPosition]!!.isKeyBoardViewVisible
        // Only acts while the selected popup is open, so a stray confirm after it has closed
        // reports nothing.
        if (isPreViewVisible) {
            if (BaseConstant.isFastDoubleClick()) {
                return
            }
            val status = mKeyBoardViewList[mSelectPosition]!!.status
            if (status != null && status == 5) {
                mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(false)
            } else {
                mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(false)
            }
            // Closes every popup and unblocks all keys before focus is put back on the selected
            // key's focus view.
            recoverFocus()
            mKeyBoardViewList[mSelectPosition].focusLayoutView?.requestFocus()
            if (onViewSelectListeners != null && onViewSelectListeners != null) {
                // Confirm reports the chosen character. Back reports "" instead.
                onViewSelectListeners?.onViewSelect(mSelectPosition, mKeyBoardViewList[mSelectPosition].getCharText(), false)
            }
            // Frees the right column and case button for navigation again.
            setViewFocus(false)
        }
    }

    /**
     * 返回
     */
    private fun getKeyboardBack() {
        // Same sequence as confirm, except the reported text.
        val isPreViewVisible = mKeyBoardViewList[mSelectPosition]!!.isKeyBoardViewVisible
        if (isPreViewVisible) {
            if (BaseConstant.isFastDoubleClick()) {
                return
            }
            mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(false)
            recoverFocus()
            mKeyBoardViewList[mSelectPosition].focusLayoutView?.requestFocus()
            if (onViewSelectListeners != null && onViewSelectListeners != null) {
                onViewSelectListeners?.onViewSelect(mSelectPosition, "", false)
            }
            setViewFocus(false)
        }
    }

    /**
     * Tells callers whether a key popup is open, so they can send remote events to
     * setNineKeyBoard.
     */
    override fun isKeyBoardVisible(): Boolean {
        if (mSelectPosition >= mKeyBoardViewList.size) {
            return false
        }
        return mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible
    }

    /**
     * 设置选中效果
     */
    fun setSelectFocus() {
        // Only the selected key stays clickable and lets its children take focus; the other eight
        // block theirs, so the D-pad cannot leave the open key.
        for (index in 0..8) {
            if (index == mSelectPosition) {
                mKeyBoardViewList[index].focusLayoutView?.isClickable = true
                mKeyBoardViewList[index].descendantFocusability =
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
            } else {
                mKeyBoardViewList[index].focusLayoutView?.isClickable = false
                mKeyBoardViewList[index].descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }
    }

    /**
     * 恢复焦点
     */
    private fun recoverFocus() {
        // Undoes setSelectFocus for all nine keys and hides every popup, not only the selected
        // one.
        for (index in 0..8) {
            mKeyBoardViewList[index].setKeyBoardViewVisible(false)
            mKeyBoardViewList[index].focusLayoutView?.isClickable = true
            mKeyBoardViewList[index].descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }

    /**
     * true while a key popup holds focus, false once it closes; both views are nullable, so a
     * layout without them is skipped.
     */
    fun setViewFocus(isFocus: Boolean) {
        //特殊情况处理区分焦点
        if (isFocus) {
            mRlRight?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            mRlSwitchCase?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            mRlRight?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            mRlSwitchCase?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }
}
