/*
 * Builds a fixed two-column grid of four shop entries. initView does all of the setup once and is
 * called from both constructors: it inflates the layout, sets the layout manager, adds the spacing
 * decoration and attaches the adapter. The adapter shows the title list, and its focus callback
 * sets the ScaleRecyclerView's selected position.
 */
package com.zalraren.ktv.ui.view.home.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.MultilineGridAdapter
import com.zalraren.ktv.view.ScaleRecyclerView
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent

/**
 * 首页-点歌店
 */
class ShopGridView : LinearLayout {

    companion object {
        /**
         * Column count, which the spacing decoration also uses; with the four titles it gives two
         * rows.
         */
        const val GRID_COUNT = 2
    }

    private val mTitleList = listOf("综艺秀", "点歌台", "热门推荐", "原创歌曲")

    private var mRecyclerView: ScaleRecyclerView? = null

    private var onFocusChangeListener: OnFocusChangeListener? = null

    /**
     * Built on first access, which happens inside initView.
     */
    private val mMultilineGridAdapter by lazy {
        MultilineGridAdapter(context, 1)
    }

    private val mScreenManager: ScreenManager by KoinJavaComponent.inject(ScreenManager::class.java)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_shop_grid, this, true)
        mRecyclerView = findViewById(R.id.recycler_view)

        val mGridLayoutManager = GridLayoutManager(context, GRID_COUNT)
        mRecyclerView?.layoutManager = mGridLayoutManager

        // Spacing is 19 scaled by heightRadio and truncated to an Int, e.g. a heightRadio of 1.5
        // gives 28; the title count and column count are passed along with it.
        mRecyclerView?.addItemDecoration(
            SpaceItemDecorationGridView(
                (mScreenManager.heightRadio * 19).toInt(),
                mTitleList.size, GRID_COUNT
            )
        )

        mRecyclerView?.adapter = mMultilineGridAdapter

        // The view type is set before refreshAdapter hands over the titles.
        mMultilineGridAdapter.setViewType(MultilineGridAdapter.TYPE_SHOP_GRID)
        mMultilineGridAdapter.refreshAdapter(mTitleList)
        mMultilineGridAdapter.setOnFocusChangeListener(object :
            MultilineGridAdapter.OnFocusChangeListener {
            // Only gaining focus moves the selection; losing focus leaves the selected position
            // unchanged.
            override fun onFocus(focus: Boolean, position: Int) {
                if (focus) {
                    mRecyclerView?.setSelectPosition(position)
                }
            }
        })
    }

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }
}
