/*
 * Shows the left-hand list for a category detail screen. It inflates a layout holding a title, a
 * single-entry card and a focus-aware RecyclerView, and setData shows either the card (one entry)
 * or the list (more than one). Focus events from the adapter go out through OnViewSelectListener
 * and OnFocusChangeListener and also move the selection, which mOldPosition tracks. The
 * setSelectItem variants rewrite isSelect and isInitData on the shared mDataList and notify only
 * the previous and new rows. The public setSelectItemPosition overloads post the work when the
 * RecyclerView is computing layout, because RecyclerView rejects item notifications during layout.
 */
package com.zalraren.ktv.ui.view.variety

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.extension.hasGone
import com.zalraren.ktv.extension.hasVisibility
import com.zalraren.ktv.ui.view.adapter.VarietyDetailProjectAdapter
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListOneEntity
import com.zalraren.ktv.ui.viewmodel.variety.entity.VarietySortListTwoEntity
import com.zalraren.ktv.utils.GlideUtils
import com.zalraren.ktv.view.SpaceItemVerticalDecoration
import com.zalraren.ktv.view.TVFocusRecyclerView
import com.zalraren.ktv.view.manager.CenterLayoutManager
import com.dorrenor.manager.ScreenManager
import com.dorrenor.rclayout.RCImageView
import com.dorrenor.utils.StringUtils
import com.dorrenor.view.PxRelativeLayout

import org.koin.java.KoinJavaComponent

/**
 * 栏目详情 左侧列表View
 */
class VarietyDetailLeftView : LinearLayout {

    companion object {
        const val INIT_LABEL_POSITION: Int = 0
    }

    /**
     * Index of the row treated as currently selected. It starts at 0, is updated by the focus
     * callback and by setSelectItem(code), and is read by every setSelectItem variant to refresh
     * the row that held the old highlight.
     */
    private var mOldPosition = 0

    private var onViewSelectListener: OnViewSelectListener? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null
    private val mScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)
    private var mRecyclerView: TVFocusRecyclerView? = null
    private val mVarietyDetailProjectAdapter by lazy { VarietyDetailProjectAdapter(context, 1) }
    /**
     * Every setData call appends to this list without clearing it, so a second call adds to the
     * rows already held.
     */
    private var mDataList = arrayListOf<VarietySortListOneEntity?>()
    private var mRlOne: PxRelativeLayout? = null
    private var mTvTitle: TextView? = null
    private var mTvTime: TextView? = null
    private var mIvOne: RCImageView? = null

    interface OnViewSelectListener {
        fun onViewSelect(position: Int, code: String?, entity: MutableList<VarietySortListTwoEntity>?)
    }

    interface OnFocusChangeListener {
        fun onFocus(name: String?, code: String?, focus: Boolean, position: Int)
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        val root = LayoutInflater.from(context).inflate(
            R.layout.view_variety_detail_left,
            this,
            true
        )
        mRlOne = root.findViewById(R.id.rl_one)
        mTvTitle = root.findViewById(R.id.tv_title)
        mTvTime = root.findViewById(R.id.tv_time)
        mIvOne = root.findViewById(R.id.iv_one)
        mRecyclerView = root.findViewById(R.id.recycler_view)
        val contentManager = CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        mRecyclerView?.layoutManager = contentManager
        mRecyclerView?.addItemDecoration(SpaceItemVerticalDecoration((0 * mScreenManager.heightRadio).toInt()))
        // With no item animator, the notifyItemChanged calls below redraw rows at once instead of
        // playing change animations.
        mRecyclerView?.itemAnimator = null
        mVarietyDetailProjectAdapter.setHasStableIds(true)
        mRecyclerView?.let {
            it.setCanFocusOutBottomVertical(false)
            it.setCanFocusOutHorizontal(true)
            it.adapter = mVarietyDetailProjectAdapter
        }

        mVarietyDetailProjectAdapter.setOnFocusChangeListener(object :
            VarietyDetailProjectAdapter.OnFocusChangeListener {
            override fun onFocus(
                name: String,
                code: String,
                focus: Boolean,
                isControlRequestFocus: Boolean,
                position: Int
            ) {
                // onViewSelect fires only when a row gains focus. It passes that row's code and
                // children from the adapter, and these are null if the adapter returns no item for
                // the position.
                if (onViewSelectListener != null && focus) {
                    val itemDataByPosition =
                        mVarietyDetailProjectAdapter.getItemDataByPosition(position)
                    onViewSelectListener?.onViewSelect(
                        position,
                        itemDataByPosition?.code,
                        itemDataByPosition?.children_list
                    )
                }
                // Unlike onViewSelect, this is forwarded both when focus is gained and when it is
                // lost.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener?.onFocus(name, code, focus, position)
                }

                // Selection moves only when focus lands on a different row. For example, with
                // mOldPosition 0 and focus arriving on row 3, rows 0 and 3 are refreshed and
                // mOldPosition becomes 3. When setSelectItem runs at once, it reads mOldPosition
                // before this line overwrites it.
                if (focus && mOldPosition != position) {
                    setSelectItemPosition(position, focus)
                    mOldPosition = position
                }

                // Scrolling to centre the focused row is skipped when the adapter reports
                // isControlRequestFocus. A fresh RecyclerView.State is built for each call.
                if (!isControlRequestFocus) {
                    contentManager.smoothScrollToPosition(
                        mRecyclerView,
                        RecyclerView.State(),
                        position
                    )
                }
            }
        })

        // The focused card gets a stroke of 1.5 × widthRadio; for example, a widthRadio of 2 gives
        // 3. Losing focus removes the stroke.
        mIvOne?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mIvOne?.strokeWidth = (mScreenManager.widthRadio * 1.5).toFloat()
            } else {
                mIvOne?.strokeWidth = 0f
            }
        }
        mIvOne?.setOnClickListener {
        }
    }

    /**
     * 设置recycler选中项
     */
    fun setSelectItemPosition(position: Int, focus: Boolean) {
        mRecyclerView?.let {
            // If the RecyclerView is in a layout pass, the update is deferred with post so
            // notifyItemChanged runs after layout ends.
            if (it.isComputingLayout()) {
                it.post {
                    setSelectItem(position, false)
                }
            } else {
                setSelectItem(position, false)
            }
        }
    }

    /**
     * 设置recycler选中项
     */
    fun setSelectItemPosition(code: String?) {
        mRecyclerView?.let {
            if (it.isComputingLayout()) {
                it.post {
                    setSelectItem(code)
                }
            } else {
                setSelectItem(code)
            }
        }
    }

    /**
     * 设置recycler选中项
     */
    fun setSelectItemPosition() {
        mRecyclerView?.let {
            if (it.isComputingLayout()) {
                it.post {
                    setSelectItem()
                }
            } else {
                setSelectItem()
            }
        }
    }

    /**
     * 设置recycler选中项
     */
    private fun setSelectItem(position: Int, focus: Boolean) {
        // Exactly one row, the one at position, keeps isSelect. A position outside the list clears
        // every row. Only the old and new rows are notified, so other rows pick up their cleared
        // flags when they are next bound.
        mDataList.let {
            for (index in it.indices) {
                if (index == position) {
                    it[index]?.isSelect = true
                    it[index]?.isInitData = focus
                } else {
                    it[index]?.isSelect = false
                    it[index]?.isInitData = false
                }
            }
            mVarietyDetailProjectAdapter.notifyItemChanged(mOldPosition)
            mVarietyDetailProjectAdapter.notifyItemChanged(position)
        }
    }

    /**
     * 设置recycler选中项
     */
    private fun setSelectItem() {
        // Re-marks the row at mOldPosition as selected, sets isInitData and sets
        // isControlRequestFocus on it, then clears these flags on all other rows. Only that row is
        // notified.
        mDataList.let {
            for (index in it.indices) {
                if (index == mOldPosition) {
                    it[index]?.isSelect = true
                    it[index]?.isInitData = true
                    it[index]?.isControlRequestFocus = true
                } else {
                    it[index]?.isSelect = false
                    it[index]?.isInitData = false
                    it[index]?.isControlRequestFocus = false
                }
            }
            mVarietyDetailProjectAdapter.notifyItemChanged(mOldPosition)
        }
    }

    /**
     * 设置recycler选中项
     */
    private fun setSelectItem(code: String?) {
        // All flags are cleared first, so at most one row ends up selected.
        mDataList.let { dataList ->
            dataList.forEach { item ->
                item?.isInitData = false
                item?.isSelect = false
            }
            var selected = 0
            for (index in dataList.indices) {
                // Codes are compared case-sensitively, and the first match wins. With codes [a, b,
                // c] and code "b", row 1 is selected and the loop breaks before the fallback is
                // reached.
                if (!StringUtils.isEmpty(code)) {
                    if (dataList[index]?.code.equals(code, false)) {
                        dataList[index]?.isInitData = true
                        dataList[index]?.isSelect = true
                        selected = index
                        break
                    }
                }
                // Reached only when no row matched, or when code is empty. With codes [a, b, c]
                // and code "x", the last iteration marks row 0 and selected stays 0. An empty list
                // marks nothing, but rows mOldPosition and 0 are still notified.
                if (index == dataList.size - 1) {
                    dataList[0]?.isInitData = true
                    dataList[0]?.isSelect = true
                }
            }
            mVarietyDetailProjectAdapter.notifyItemChanged(mOldPosition)
            mVarietyDetailProjectAdapter.notifyItemChanged(selected)
            // Stored only after notifying, so the previous row's highlight is refreshed before its
            // index is replaced.
            mOldPosition = selected
        }
    }

    /**
     * 设置数据
     */
    fun setData(code: String?, title: String?, data: MutableList<VarietySortListOneEntity?>?) {
        mTvTitle?.text = StringUtils.getNotNullParam(title)
        data?.let { mDataList.addAll(it) }

        // Uses the same match-or-fall-back-to-row-0 marking as setSelectItem(code), but does not
        // change mOldPosition.
        mDataList.let { dataList ->
            for (index in dataList.indices) {
                if (!StringUtils.isEmpty(code)) {
                    if (dataList[index]?.code.equals(code, false)) {
                        dataList[index]?.isInitData = true
                        dataList[index]?.isSelect = true
                        break
                    }
                }
                if (index == dataList.size - 1) {
                    dataList[0]?.isInitData = true
                    dataList[0]?.isSelect = true
                }
            }
            // With a single entry, the list is hidden and the card is shown. The entry is reported
            // to onViewSelectListener right away, so a listener must be set before setData to
            // receive it. The card then takes focus.
            if (dataList.size == 1) {
                mRlOne?.hasVisibility()
                mRecyclerView?.hasGone()
                onViewSelectListener?.onViewSelect(0, dataList[0]?.code, dataList[0]?.children_list)
                mIvOne?.requestFocus()
                GlideUtils.displayImage(mIvOne, dataList[0]?.listimg)
                mTvTime?.text = StringUtils.getNotNullParam(dataList[0]?.name)
            } else if (dataList.size > 1) {
                mRlOne?.hasGone()
                mRecyclerView?.hasVisibility()
                mVarietyDetailProjectAdapter.refreshAdapter(dataList)
            }
        }
    }

    /**
     * 设置选中监听
     */
    fun setOnViewSelectListener(onViewSelectListener: OnViewSelectListener?) {
        // A null argument removes the listener, and the focus callback then skips onViewSelect.
        this.onViewSelectListener = onViewSelectListener
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }
}
