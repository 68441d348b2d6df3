/*
 * Shows four fixed title strings as a four-column grid in a TVRecyclerView, filled once during
 * construction. The adapter is switched to its child-hood view type and given the titles. The grid
 * spacing is the screen height ratio times 14, so it scales with the display.
 */
package com.zalraren.ktv.ui.view.home.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.MultilineGridAdapter
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.TVRecyclerView
import com.dorrenor.manager.ScreenManager
import org.koin.java.KoinJavaComponent

class ChildChildHoodView : LinearLayout {

    private var mRecyclerView: TVRecyclerView? = null
    /**
     * Four titles with GRID_COUNT at 4 fill exactly one grid row; the same list size is passed to
     * the spacing decoration.
     */
    private val mTitleList = listOf("综艺秀","点歌台","热门推荐","热门推荐")
    private val mMultilineGridAdapter by lazy { MultilineGridAdapter(context,1) }
    /**
     * Resolved from Koin on first access, which happens in initView during construction.
     */
    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    private var onFocusChangeListener: OnFocusChangeListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_child_child_hood, this, true)
        mRecyclerView = findViewById<TVRecyclerView>(R.id.recycler_view)

        // 设置布局管理器
        val layoutManager = GridLayoutManager(context, GRID_COUNT)
        mRecyclerView?.layoutManager = layoutManager

        // 添加ItemDecoration
        mRecyclerView?.addItemDecoration(
            SpaceItemDecorationGridView(
                (mScreenManager.getHeightRadio() * 14).toInt(),
                mTitleList?.size ?: 0,
                GRID_COUNT
            )
        )

        mRecyclerView?.adapter = mMultilineGridAdapter
        mMultilineGridAdapter.setViewType(MultilineGridAdapter.TYPE_CHILD_CHILD_HOOD_VIEW)
        mMultilineGridAdapter?.refreshAdapter(mTitleList)

    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }

    companion object{
        /**
         * Column count shared by the layout manager and the spacing decoration; changing it
         * changes how many rows the four titles take.
         */
        const val GRID_COUNT = 4
    }
}
