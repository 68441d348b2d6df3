/*
 * Builds a horizontal, focusable strip of home labels from the user provider's static area head
 * list and keeps one label marked as selected. initView inflates the layout, reads the stored
 * position, turns source items into LabelEntity rows, wires the RecyclerView and then subscribes
 * to the adapter's focus events. When a label gains focus and it differs from mOldPosition, it
 * becomes the selected label and the rows are redrawn. Every focus change is also passed on to the
 * listener set through setOnFocusChangeListener.
 */
package com.zalraren.ktv.ui.view.home.stand

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.entity.LabelEntity
import com.zalraren.ktv.ui.view.adapter.HomeLabelAdapter
import com.zalraren.ktv.view.TVFocusRecyclerView
import com.zalraren.ktv.view.V7LinearLayoutManager
import com.dorrenor.provider.UserProvider

//标签面板
class StandLabelView : LinearLayout {

    private var mRecyclerView: TVFocusRecyclerView? = null

    /**
     * Last focus value the adapter reported for a label, exposed through the getter below.
     */
    private var mRecyclerViewItemFocus: Boolean = false
    fun getRecyclerViewItemFocus() = mRecyclerViewItemFocus

    private var onFocusChangeListener: OnFocusChangeListener? = null

    private val mHomeLabelAdapter by lazy { HomeLabelAdapter(context, 1) }

    /**
     * Position of the label last marked selected; it starts at INIT_LABEL_POSITION, but initView
     * replaces it before any label is built.
     */
    private var mOldPosition = INIT_LABEL_POSITION

    /**
     * Rows handed to the adapter; both setSelectItem methods change these entities in place and
     * rely on notify calls to redraw them.
     */
    private val mLabelList = mutableListOf<LabelEntity>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_stand_label, this, true)

        //默认选中焦点
        val index = UserProvider.getInstance().getHomeCodePosition("1")
        // A negative stored position, such as -1, falls back to the first label.
        mOldPosition = if (index > -1) index else 0

        //添加标签
        val labelList = UserProvider.getInstance().staticAreaHeadList
        // Only items of type 0 to 6 or 8 become labels, and null items or other types are skipped.
        // A label's list position can therefore be lower than its source index i: with source
        // items of type 7 then 0, the type 0 label sits at position 0 but carries i = 1.
        labelList?.forEachIndexed { i, item ->
            if (item != null && item.type == "0") {
                addLabel(labelList[i]?.name, "0", i)
            } else if (item != null && item.type == "1") {
                addLabel(labelList[i]?.name, "1", i)
            } else if (item != null && item.type == "2") {
                addLabel(labelList[i]?.name, "2", i)
            } else if (item != null && item.type == "3") {
                addLabel(labelList[i]?.name, "3", i)
            } else if (item != null && item.type == "4") {
                addLabel(labelList[i]?.name, "4", i)
            } else if (item != null && item.type == "5") {
                addLabel(labelList[i]?.name, "5", i)
            } else if (item != null && item.type == "6") {
                addLabel(labelList[i]?.name, "6", i)
            } else if (item != null && item.type == "8") {
                addLabel(labelList[i]?.name, "8", i)
            }
        }

        mRecyclerView = findViewById(R.id.recycler_view)
        // 设置该LayoutManager
        val manager = V7LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRecyclerView?.layoutManager = manager//横向
        // With no item animator, the change notifications from setSelectItem redraw rows without
        // change animations.
        mRecyclerView?.itemAnimator = null
        mHomeLabelAdapter.setHasStableIds(true)
        mRecyclerView?.adapter = mHomeLabelAdapter

        //设置数据
        mHomeLabelAdapter.refreshAdapter(mLabelList)

        // Runs on each label focus change: it stores the focus value, forwards it, and on gaining
        // focus moves the selection.
        mHomeLabelAdapter.onFocusChangeListener = object : HomeLabelAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int, type: String?) {
                mRecyclerViewItemFocus = focus
                if (null != onFocusChangeListener) {
                    onFocusChangeListener?.onFocus(focus, position, type)
                }
                // Losing focus leaves the selection unchanged; only gaining focus on a different
                // label, such as moving from 2 to 3, reselects.
                if (focus) {
                    //防止多次刷新
                    if (mOldPosition != position) {
                        // RecyclerView rejects adapter notifications while it computes a layout,
                        // so in that case the update is posted to run after the current pass;
                        // otherwise it runs at once.
                        mRecyclerView?.apply {
                            //判断recyclerView是否完成最新的布局计算
                            if (isComputingLayout) {
                                post {
                                    // Passing false leaves isInitData off for the newly focused
                                    // label.
                                    setSelectItem(position, false)
                                }
                            } else {
                                setSelectItem(position, false)
                            }
                        }
                        // This is updated only after setSelectItem, which redraws every label.
                        mOldPosition = position
                    }
                }
            }
        }
    }

    /**
     * Appends one LabelEntity; i is the index in the source list, not in mLabelList.
     */
    private fun addLabel(name: String?, type: String?, i: Int) {
        // The first source item is preselected only when the stored position resolved to 0.
        if (mOldPosition == 0 && i == 0) {
            mLabelList?.add(LabelEntity(name, true, true, type))
        } else if (type != null && type == "1") {
            // Any type 1 label is created with both flags set, whatever its position.
            mLabelList?.add(LabelEntity(name, true, true, type))
        } else {
            mLabelList?.add(LabelEntity(name, false, false, type))
        }
    }

    /**
     * Marks only position as selected and clears every other row, then notifies the whole list; a
     * position outside the list clears every row.
     */
    fun setSelectItem(position: Int, focus: Boolean) {
        mLabelList?.forEachIndexed { i, s ->
            if (i == position) {
                s?.isSelect = true
                s?.isInitData = focus
            } else {
                s?.isSelect = false
                s?.isInitData = false
            }
        }
        // An empty list gives a range of zero items.
        mHomeLabelAdapter.notifyItemRangeChanged(0, mLabelList?.size ?: 0)
    }

    /**
     * Restores the selection to mOldPosition with isInitData set, clearing both flags on every
     * other row, and notifies only that one row.
     */
    fun setSelectItem() {
        mLabelList?.forEachIndexed { i, s ->
            if (i == mOldPosition) {
                s?.isSelect = true
                s?.isInitData = true
            } else {
                s?.isSelect = false
                s?.isInitData = false
            }
        }
        mHomeLabelAdapter.notifyItemChanged(mOldPosition)
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int, type: String?)
    }

    companion object {
        const val INIT_LABEL_POSITION = 1
    }

}
