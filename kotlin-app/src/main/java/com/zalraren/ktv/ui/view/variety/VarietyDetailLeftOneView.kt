/*
 * Shows three banner views on a vertical LoopView carousel, fills them from a list of entities,
 * and reports the selected entity's children to a listener. D-pad up and down events routed
 * through setKeyBordReceive move mCurrentPosition, turn the loop one page, block focus in two
 * outside groups and move focus to the banner that comes next. setData stores the list that paging
 * and setPositionData read, so it must run first. When setLeftKeyBord arms mIsLeftKeyBord, the
 * next banner focus gain redirects focus once to the banner matching the loop's selected item.
 */
package com.zalraren.ktv.ui.view.variety

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListOneEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListTwoEntity
import com.zalraren.ktv.view.VarietyDetailBannerView
import com.dorrenor.base.BaseConstant
import com.dorrenor.event.KeyBordEvent
import com.dorrenor.loop.LoopView
import com.dorrenor.loop.listener.OnItemSelectedListener
import com.dorrenor.manager.ScreenManager
import com.dorrenor.utils.StringUtils
import org.koin.java.KoinJavaComponent

class VarietyDetailLeftOneView : LinearLayout {
    /**
     * Resolved lazily through Koin on the first getMScreenManager call, which happens during
     * initView.
     */
    private val screenManagerLazy = KoinJavaComponent.inject(ScreenManager::class.java)
    /**
     * Armed by setLeftKeyBord and reset to false by setCurrentViewPosition once it has redirected
     * focus.
     */
    private var mIsLeftKeyBord: Boolean = false
    private var onViewSelectListener: OnViewSelectListener? = null
    var mVarietyDetailOne: VarietyDetailBannerView? = null
    var mVarietyDetailTwo: VarietyDetailBannerView? = null
    var mVarietyDetailThree: VarietyDetailBannerView? = null
    var mTvTitle: TextView? = null
    var mLoopView: LoopView? = null
    /**
     * Index into mData shown on the first banner; getSwitchPage keeps it within 0 to size minus 1,
     * and setPositionData reads up to two entries past it.
     */
    private var mCurrentPosition: Int = 0
    private var mData: List<VarietySortListOneEntity>? = null

    interface OnViewSelectListener {
        fun onViewSelect(entity: List<VarietySortListTwoEntity>?)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Attaches the layout to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.view_variety_detail_left_one, this, true)

        mVarietyDetailOne = findViewById(R.id.variety_detail_one)
        mVarietyDetailTwo = findViewById(R.id.variety_detail_two)
        mVarietyDetailThree = findViewById(R.id.variety_detail_three)
        mTvTitle = findViewById(R.id.tv_title)
        mLoopView = findViewById(R.id.view_loop)

        mLoopView?.apply {
            // Radius is 150 times widthRadio halved, so a widthRadio of 2 gives 150f.
            setAutoRotationTime(1000).setR((150 * getMScreenManager().widthRadio / 2).toFloat())
                    .setLoopRotationX(0)
                    .setHorizontal(false, true)
                    .setLoopRotationZ(0)
        }

        mLoopView?.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun selected(i: Int, view: View?) {
                if (null != onViewSelectListener) {
                    // Three banners can show fewer entities, so a loop index may pass the list
                    // end; with two entities, selecting item 2 fails the size check and fires no
                    // callback.
                    if (null != mData && i < mData!!.size) {
                        onViewSelectListener?.onViewSelect(mData!![i]?.children_list)
                    }
                }
            }
        })

        // All three banners share this handler, and it does nothing unless mIsLeftKeyBord is
        // armed.
        mVarietyDetailOne?.setOnViewFocusListener(object : VarietyDetailBannerView.OnViewFocusListener {
            override fun onViewFocus(focus: Boolean) {
                if (focus) {
                    setCurrentViewPosition()
                }
            }
        })

        mVarietyDetailTwo?.setOnViewFocusListener(object : VarietyDetailBannerView.OnViewFocusListener {
            override fun onViewFocus(focus: Boolean) {
                if (focus) {
                    setCurrentViewPosition()
                }
            }
        })

        mVarietyDetailThree?.setOnViewFocusListener(object : VarietyDetailBannerView.OnViewFocusListener {
            override fun onViewFocus(focus: Boolean) {
                if (focus) {
                    setCurrentViewPosition()
                }
            }
        })
    }

    /**
     * Missing slots repeat earlier entries: one entity fills all three banners, and two entities
     * give banners 0, 1, 0. An empty list matches no branch, so the banners keep their old
     * content, and mCurrentPosition is not reset here.
     */
    fun setData(title: String?, data: List<VarietySortListOneEntity>?) {
        this.mData = data
        mTvTitle?.text = StringUtils.getNotNullParam(title)
        if (null != data) {
            if (data.size == 1) {
                mVarietyDetailOne?.setBannerImage(data[0]?.listimg)
                mVarietyDetailTwo?.setBannerImage(data[0]?.listimg)
                mVarietyDetailThree?.setBannerImage(data[0]?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
            } else if (data.size == 2) {
                mVarietyDetailOne?.setBannerImage(data[0]?.listimg)
                mVarietyDetailTwo?.setBannerImage(data[1]?.listimg)
                mVarietyDetailThree?.setBannerImage(data[0]?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(data[1]?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
            } else if (data.size > 2) {
                mVarietyDetailOne?.setBannerImage(data[0]?.listimg)
                mVarietyDetailTwo?.setBannerImage(data[1]?.listimg)
                mVarietyDetailThree?.setBannerImage(data[2]?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(data[0]?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(data[1]?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(data[2]?.name))
            }
            // Runs for any non-null list, including an empty one.
            mVarietyDetailOne?.requestViewFocus()
        }
    }

    /**
     * Fills the banners the same way as setData, but counting from mCurrentPosition; with five
     * entities, position 3 shows 3, 4, 3 and position 4 shows entity 4 three times.
     */
    fun setPositionData() {
        mData?.let {
            if (it.size == 0) {
                return
            }

            if (mCurrentPosition + 1 == it.size) {
                mVarietyDetailOne?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailTwo?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailThree?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
            } else if (mCurrentPosition + 2 == it.size) {
                mVarietyDetailOne?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailTwo?.setBannerImage(it.get(mCurrentPosition + 1)?.listimg)
                mVarietyDetailThree?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition + 1)?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
            } else {
                mVarietyDetailOne?.setBannerImage(it.get(mCurrentPosition)?.listimg)
                mVarietyDetailTwo?.setBannerImage(it.get(mCurrentPosition + 1)?.listimg)
                mVarietyDetailThree?.setBannerImage(it.get(mCurrentPosition + 2)?.listimg)
                mVarietyDetailOne?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition)?.name))
                mVarietyDetailTwo?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition + 1)?.name))
                mVarietyDetailThree?.setBannerText(StringUtils.getNotNullParam(it.get(mCurrentPosition + 2)?.name))
            }
        }
    }


    /**
     * 动画切换翻页
     */
    private fun getSwitchPage(isNextPage: Boolean, viewTop: ViewGroup?, viewRight: ViewGroup?) {
        // Returns early when BaseConstant.isFastDoubleClick(1000) is true, before any focus or
        // index change.
        if (BaseConstant.isFastDoubleClick(1000)) {
            return
        }

        //获取当前是否有焦点
        if (!hasVarietyLeftViewFocus()) {
            return
        }

        // Focus moves before nextPage or previousPage, because getViewFocus reads the loop's
        // selectItem as it stands before the turn. The index is clamped while the loop still
        // turns: with three entities at position 2, a next page keeps the index at 2.
        mLoopView?.let {
            setViewNoFocus(viewTop, viewRight)
            getViewFocus(isNextPage)
            if (isNextPage) {
                if (mCurrentPosition + 1 < (mData?.size ?: 0)) {
                    mCurrentPosition++
                }
                it.nextPage()
            } else {
                if (mCurrentPosition > 0) {
                    mCurrentPosition--
                }
                it.previousPage()
            }
        }
    }

    fun setOnViewSelectListener(onViewSelectListener: OnViewSelectListener?) {
        this.onViewSelectListener = onViewSelectListener
    }

    /**
     * Moves focus one banner along the cycle One, Two, Three: from item 0, next goes to Two and
     * previous to Three; from item 1, next goes to Three and previous to One; any other item sends
     * next to One and previous to Two.
     */
    private fun getViewFocus(isNextPage: Boolean) {
        if (mLoopView != null && mLoopView!!.selectItem == 0) {
            if (isNextPage) {
                mVarietyDetailTwo?.requestViewFocus()
            } else {
                mVarietyDetailThree?.requestViewFocus()
            }
        } else if (mLoopView != null && mLoopView!!.selectItem == 1) {
            if (isNextPage) {
                mVarietyDetailThree?.requestViewFocus()
            } else {
                mVarietyDetailOne?.requestViewFocus()
            }
        } else {
            if (isNextPage) {
                mVarietyDetailOne?.requestViewFocus()
            } else {
                mVarietyDetailTwo?.requestViewFocus()
            }
        }
    }

    /**
     * Up pages back on any key action, but down pages forward only on ACTION_DOWN and needs a
     * non-null keyEvent.
     */
    fun setKeyBordReceive(keyBordEvent: KeyBordEvent, viewTop: ViewGroup?, viewRight: ViewGroup?) {
        when (keyBordEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                getSwitchPage(false, viewTop, viewRight)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (keyBordEvent.keyEvent != null && keyBordEvent.keyEvent!!.action == KeyEvent.ACTION_DOWN) {
                getSwitchPage(true, viewTop, viewRight)
            }
        }
    }


    /**
     * Stops focus from entering the two outer groups during a page turn; nothing in this view
     * restores their descendantFocusability.
     */
    private fun setViewNoFocus(viewTop: ViewGroup?, viewRight: ViewGroup?) {
        viewTop?.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        viewRight?.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }


    fun setCurrentViewPosition() {
        // Acts only when armed and a banner's border layout already holds focus, so focus arriving
        // from elsewhere is not pulled here.
        if (!mIsLeftKeyBord || !hasVarietyLeftViewFocus()) {
            return
        }
        mIsLeftKeyBord = false
        // A null selectItem, when the loop view is missing, falls through to the third banner.
        when (mLoopView?.selectItem) {
            0 -> mVarietyDetailOne?.requestViewFocus()
            1 -> mVarietyDetailTwo?.requestViewFocus()
            else -> mVarietyDetailThree?.requestViewFocus()
        }
    }

    fun setLeftKeyBord(leftKeyBOrd: Boolean) {
        mIsLeftKeyBord = leftKeyBOrd
    }

    //视图是否获取焦点
    private fun hasFocus(view: View?): Boolean {
        return if (null != view) view.hasFocus() else false
    }

    //判断当前是否是有焦点的view
    private fun hasVarietyLeftViewFocus(): Boolean {
        // Tests each banner's border layout rather than the banner itself, since that layout is
        // what getBorderLayout exposes as the focus holder.
        return (hasFocus(mVarietyDetailOne?.getBorderLayout()) || hasFocus(mVarietyDetailTwo?.getBorderLayout()) || hasFocus(mVarietyDetailThree?.getBorderLayout()))
    }

    private fun getMScreenManager(): ScreenManager {
        return screenManagerLazy.value
    }

}
