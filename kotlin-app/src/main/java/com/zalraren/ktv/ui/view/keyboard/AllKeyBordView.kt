/*
 * Shows an on-screen keyboard as a six-column grid of key labels loaded from string resources, and
 * passes key clicks and focus changes to listeners inherited from BaseKeyBoardView. Both
 * constructors call initView, which inflates the layout, sets up the grid, loads the labels,
 * attaches the adapter and installs one callback for clicks and focus.
 */
package com.zalraren.ktv.ui.view.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.AllKeyboardAdapter
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.base.BaseKeyBoardView
import com.dorrenor.provider.UserProvider
import com.dorrenor.utils.StringUtils

/**
 * 全键盘
 */
class AllKeyBordView: BaseKeyBoardView {
    private var mTitleList: MutableList<String> = arrayListOf()
    /**
     * Filled only when the user language is TW; indexed by the same grid position as mTitleList.
     */
    private var mTWTitleList: MutableList<String> = arrayListOf()
    private var mRecyclerView: RecyclerView? = null
    private val mAllKeyboardAdapter: AllKeyboardAdapter by lazy{
        AllKeyboardAdapter(context, 1)
    }

    companion object {
        /**
         * Sets the grid's column count and decides which positions count as the last column.
         */
        const val GRID_COUNT = 6
    }
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_all_key_board, this, true)
        mRecyclerView=findViewById(R.id.recycler_view)
        mRecyclerView?.layoutManager = GridLayoutManager(context, GRID_COUNT)
        mRecyclerView?.addItemDecoration(SpaceItemDecorationGridView((mScreenManager.getHeightRadio()*8.0).toInt(), mTitleList.size, GRID_COUNT))
        mTitleList = resources.getStringArray(R.array.keyboard_all).toMutableList()
        if (UserProvider.getInstance().isLanguageTW){
            // Both arrays must have matching order and length, because a click looks up this list
            // by the clicked position.
            mTWTitleList = resources.getStringArray(R.array.keyboard_all_chinese).toMutableList()
        }
        mRecyclerView?.setAdapter(mAllKeyboardAdapter)

        mAllKeyboardAdapter.refreshAdapter(mTitleList)
        mAllKeyboardAdapter.onTitleClickListener = object: AllKeyboardAdapter.OnTitleClickListener{
            override fun onTitleClick(position: Int, content: String?) {
                var strs = content
                onViewSelectListeners?.run {
                    if (UserProvider.getInstance().isLanguageTW){
                        // The reported text becomes the label, a comma, then the TW entry at the
                        // same position.
                        strs = StringUtils.getStringBuilder().append(strs).append(",").append(mTWTitleList[position]).toString()
                    }
                    onViewSelectListeners?.onViewSelect(position, strs,false)
                }
            }

            override fun onFocusChange(focus: Boolean, position: Int){
                // A position is in the last column when position + 1 is a multiple of 6, e.g.
                // positions 5 and 11. Focus changes in other columns send no boundary event.
                if ((position + 1) % GRID_COUNT == 0){// 最后一列焦点事件
                    if (focus){// 获得焦点
                        onViewBoundaryListeners?.run {
                            onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.RIGHT_BOUNDARY)
                        }
                    }else{
                        // Losing focus from the last column clears the right-boundary state.
                        onViewBoundaryListeners?.run {
                            onViewBoundaryListeners?.onViewBoundary(TVSwitchKeyBordView.NO_BOUNDARY)
                        }
                    }
                }

            }

        }
    }
}
