/*
 * Builds a nine-key grid in which each key can open its own inner keyboard, and routes
 * remote-control events to whichever key is selected. initView inflates the layout and creates
 * nine SingleKeyBordView children from the keyboard_big array. It also loads a second array in TW
 * language mode. Clicking a key stores its index in mSelectPosition, keeps focus inside that key
 * through setSelectFocus, reports the selection with true and shows its inner keyboard. Later
 * events arrive through setNineKeyBoard, which either restores every key with recoverFocus or
 * handles the event as OK, back or a direction for the selected key.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout

import com.zalraren.ktv.R
import com.zalraren.ktv.entity.event.NineKeyBordEvent
import com.zalraren.ktv.view.base.BaseKeyBoardView
import com.dorrenor.base.BaseConstant
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

class NineKeyBordView : BaseKeyBoardView {

    constructor(context: Context) : super(context) {

        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    /**
     * Holds the nine keys; its margins are set once in initView and children are added in list
     * order.
     */
    private var mGvRoot: GridLayout? = null

    /**
     * 默认选中第一个
     */
    private var mSelectPosition = 0

    /**
     * 正确的键盘顺字
     */
    private var mTitleContent: MutableList<String> = ArrayList()

    /**
     * 繁体的键盘顺字
     */
    private var mTWTitleContent: MutableList<String> = ArrayList()

    /**
     * Holds exactly nine keys after initView; list index equals grid position and title index.
     */
    private val mKeyBoardViewList = ArrayList<SingleKeyBordView>()


    private fun initView() {

        LayoutInflater.from(context).inflate(R.layout.view_nine_key_board, this, true)

        mGvRoot = findViewById(R.id.gv_root)

        // The cast needs gv_root to exist with LinearLayout params; otherwise it throws during
        // construction.
        val layoutParams = mGvRoot?.layoutParams as LinearLayout.LayoutParams


        // Design units scale by screen ratio, e.g. widthRadio 1.5 gives 48 px on each side.
        layoutParams.leftMargin = (32 * mScreenManager.widthRadio).toInt()

        layoutParams.rightMargin = (32 * mScreenManager.widthRadio).toInt()

        layoutParams.topMargin = (12 * mScreenManager.heightRadio).toInt()

        mGvRoot?.layoutParams = layoutParams

        // The array needs at least nine entries, since the loop reads indices 0..8.
        mTitleContent = resources.getStringArray(R.array.keyboard_big).toMutableList()

        // Outside TW mode this list stays empty; getKeyboardConfig reads it only in TW mode.
        if (UserProvider.getInstance().isLanguageTW()) {

            mTWTitleContent =
                resources.getStringArray(R.array.keyboard_big_chinese).toMutableList()
        }
        for (i in 0..8) {


            val singleKeyBordView = SingleKeyBordView(context)

            // Keys of 160x140 with 10-unit gaps (1920x1080 design) fill the grid's three columns
            // (keys 2, 5, 8 end each row) in the 580x500 keyboard panel of the search page.
            val params = PxRelativeLayout.LayoutParams(
                    (160 * mScreenManager.widthRadio).toInt(),
                    (140 * mScreenManager.heightRadio).toInt()
            )
            params.leftMargin = (10 * mScreenManager.widthRadio).toInt()
            params.topMargin = (10 * mScreenManager.heightRadio).toInt()

            singleKeyBordView.setOnFocusChangeListener(object : SingleKeyBordView.OnFocusChangeListener{
                override fun onFocus(focus: Boolean) {
                    // Indices 2, 5 and 8 are the last key of each grid row; they report
                    // RIGHT_BOUNDARY while focused and NO_BOUNDARY when focus leaves, and other
                    // keys report nothing.
                    when (i) {
                        2, 5, 8 -> {
                            if (focus) {
                                onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.RIGHT_BOUNDARY)
                            } else {
                                onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.NO_BOUNDARY)
                            }

                        }
                    }
                }
            })

            // Labels are 1-based, so key 0 would show "1"; outside TW mode its number and line are
            // hidden instead.
            if (i > 0) {
                singleKeyBordView.setNumberText("${i + 1}")

            } else {
                if (!UserProvider.getInstance().isLanguageTW()) {
                    singleKeyBordView.setVisibilityFirstNumberAndLine(false)
                } else {
                    singleKeyBordView.setNumberText("${i + 1}")
                }
            }


            singleKeyBordView.setEmptySelect(false)

            // All whitespace is removed before setData, e.g. a title "a b c" becomes "abc", while
            // setContentText below gets the raw title.
            singleKeyBordView.setData(mTitleContent[i].replace("\\s".toRegex(), ""), i + 1)

            singleKeyBordView.setOnViewCLickListener(object : SingleKeyBordView.OnViewCLickListener {
                override fun onViewClick(view: View) {


                    // Repeated fast clicks are dropped before any state changes.
                    if (BaseConstant.isFastDoubleClick()) {
                        return
                    }
                    // Order matters: the index is stored first because setSelectFocus reads it,
                    // and then the listener is told (true) before the inner keyboard is shown.
                    mSelectPosition = i

                    setSelectFocus()


                    onViewSelectListeners?.onViewSelect(mSelectPosition, null, true)
                    singleKeyBordView.setKeyBoardViewVisible(true)
                }
            })

            singleKeyBordView.setContentText(mTitleContent[i])

            singleKeyBordView.setClipChildren(false)

            singleKeyBordView.layoutParams = params


            mKeyBoardViewList.add(singleKeyBordView)


        }


        // Children are added only after all nine exist, so grid order matches list order.
        for (i in mKeyBoardViewList.indices) {
            mGvRoot?.addView(mKeyBoardViewList[i])
        }

    }




    /**
     * 更新各按键是否可获取焦点
     */
    fun setSelectFocus() {

        // The selected key stays clickable and lets its children take focus, while the other eight
        // block focus for their children.
        for (i in 0..8) {

            if (i == mSelectPosition) {

                mKeyBoardViewList[i].getFocusLayoutView()?.isClickable = true

                mKeyBoardViewList[i].descendantFocusability =
                    ViewGroup.FOCUS_AFTER_DESCENDANTS

            } else {

                mKeyBoardViewList[i].getFocusLayoutView()?.isClickable = false
                mKeyBoardViewList[i].descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

        }

    }


    /**
     * Undoes setSelectFocus for all nine keys and hides every inner keyboard.
     */
    private fun recoverFocus() {
        for (i in 0..8) {
            mKeyBoardViewList[i].setKeyBoardViewVisible(false)

            mKeyBoardViewList[i].getFocusLayoutView()?.isClickable = true
            mKeyBoardViewList[i].descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
    }


    /**
     * Acts only while the selected key's inner keyboard is visible; the size check returns false
     * before the list is filled.
     */
    override fun setNineKeyBoard(nineKeyBordEvent: NineKeyBordEvent) {


        if (mSelectPosition < mKeyBoardViewList.size && mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible()) {


            // A type equal to the key's status, or one that isOtherViewRecoverFocus accepts,
            // restores all keys; any other type is handled as OK, back or a direction.
            if ((mKeyBoardViewList[mSelectPosition]
                    .status != null && mKeyBoardViewList[mSelectPosition]
                    .status == nineKeyBordEvent.type) || mKeyBoardViewList[mSelectPosition]
                    .isOtherViewRecoverFocus(
                            nineKeyBordEvent
                                    .type
                    )
            ) {
                recoverFocus()
                // Checked again after recoverFocus: the listener hears false only for a match on
                // status 2, 3 or 4 or for an accepted other-view type, e.g. status 3 with type 3
                // notifies, while status 1 with type 1 restores silently.
                if ((mKeyBoardViewList[mSelectPosition]
                        .status != null && mKeyBoardViewList[mSelectPosition]
                        .status == 3 && nineKeyBordEvent.type == 3) || (mKeyBoardViewList[mSelectPosition]
                        .status != null && mKeyBoardViewList[mSelectPosition]
                        .status == 2 && nineKeyBordEvent.type == 2) || (mKeyBoardViewList[mSelectPosition]
                        .status != null && mKeyBoardViewList[mSelectPosition]
                        .status == 4 && nineKeyBordEvent.type == 4) || mKeyBoardViewList[mSelectPosition].isOtherViewRecoverFocus(
                                nineKeyBordEvent
                                        .type
                        )
                ) {


                    onViewSelectListeners?.onViewSelect(mSelectPosition, null, false)


                }

            } else {


                if (nineKeyBordEvent.type == KEYBOARD_CONFIG) {

                    getKeyboardConfig()


                } else if (nineKeyBordEvent.type == KEYBOARD_BACK) {


                    getKeyboardBack()
                } else {

                    // Any type other than 6 or 7 goes to the selected key as a direction.
                    mKeyBoardViewList[mSelectPosition].setKeyBordDirection(nineKeyBordEvent.type)
                }
            }

        }


    }


    /**
     * 按下OK键获取到选中的值
     */
    private fun getKeyboardConfig() {
        if (mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible()) {

            if (BaseConstant.isFastDoubleClick()) {
                return
            }
            if (mKeyBoardViewList[mSelectPosition].status != null && mKeyBoardViewList[mSelectPosition].status == 5) {


                mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(
                        false
                )
            } else {

                mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(
                        false
                )
            }



            // Focus is restored on all keys before requestFocus, so the key just used can take
            // focus again.
            recoverFocus()


            mKeyBoardViewList[mSelectPosition].getFocusLayoutView()?.requestFocus()

            if (onViewSelectListeners != null) {
                // A null character is passed on unchanged.
                var charText: String? = mKeyBoardViewList[mSelectPosition].getCharText()
                if (UserProvider.getInstance().isLanguageTW()) {

                    if (charText != null) {
                        // The TW character is taken at the same index, e.g. charText at index 2 of
                        // the title gives index 2 of the TW title; charText must occur in
                        // mTitleContent and the two arrays must align.
                        charText = mTWTitleContent[mSelectPosition].substring(
                                mTitleContent[mSelectPosition]
                                        .indexOf(charText),
                                mTitleContent[mSelectPosition]
                                        .indexOf(charText) + 1
                        )
                    }
                    // The reported text becomes "key char,TW char", e.g. "a" and "b" give "a,b".
                    if (charText != null) charText = StringUtils.getStringBuilder()
                            .append(mKeyBoardViewList[mSelectPosition].getCharText())
                            .append(",").append(charText).toString()
                }
                onViewSelectListeners?.onViewSelect(mSelectPosition, charText, false)
            }
        }

    }


    /**
     * 按下返回按键
     */
    private fun getKeyboardBack() {


        // Mirrors getKeyboardConfig, but it reports an empty string instead of a character.
        if (mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible()) {

            if (BaseConstant.isFastDoubleClick()) {
                return
            }
            mKeyBoardViewList[mSelectPosition].setKeyBoardViewVisible(false)

            recoverFocus()


            mKeyBoardViewList[mSelectPosition].getFocusLayoutView()?.requestFocus()


            onViewSelectListeners?.onViewSelect(mSelectPosition, "", false)
        }

    }


    /**
     * Returns false when mSelectPosition is out of range, e.g. before initView has filled the
     * list.
     */
    override fun isKeyBoardVisible() =
            if (mSelectPosition >= mKeyBoardViewList.size) {
                false
            } else mKeyBoardViewList[mSelectPosition].isKeyBoardViewVisible()


    /**
     * Event type values that setNineKeyBoard treats as OK and back; every other value is passed on
     * as a direction.
     */
    companion object {
        /**
         * 返回按键
         */
        const val KEYBOARD_BACK = 7

        /**
         * OK按键
         */
        const val KEYBOARD_CONFIG = 6
    }


}
