/*
 * Fills a four-column RecyclerView grid with a fixed list of titles through MultilineGridAdapter,
 * using TYPE_ORIGINAL_SINGER_LIST_VIEW. The spacing decoration uses the same title count and
 * column count as the grid. All setup runs once, from the constructors.
 */
package com.zalraren.ktv.ui.view.original

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.MultilineGridAdapter
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.dorrenor.manager.ScreenManager

import org.koin.java.KoinJavaComponent.inject

class OriginalSingerListView : LinearLayout {
    companion object {
        /**
         * Used by both the GridLayoutManager and the spacing decoration, so the column count and
         * spacing always match.
         */
        const val GRID_COUNT: Int = 4
    }

    private var mRecyclerView: RecyclerView? = null
    /**
     * Stored by setOnFocusChangeListener. Nothing in this class calls it.
     */
    private var onFocusChangeListener: OnFocusChangeListener? = null
    /**
     * The titles repeat, and there are eight of them, giving two rows of four. The decoration gets
     * the same size.
     */
    private val mTitleList = listOf<String>("综艺秀", "点歌台", "热门推荐", "原创歌曲", "热门推荐", "原创歌曲", "热门推荐", "原创歌曲")
    private val mMultilineGridAdapter by lazy { MultilineGridAdapter(context, 1) }

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_original_singer_list, this, true)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val manager = GridLayoutManager(context, GRID_COUNT)
        mRecyclerView?.setLayoutManager(manager)
        // Spacing is 14 scaled by the height ratio and truncated. For example, a ratio of 1.25
        // gives 17.5, which becomes 17 px.
        mRecyclerView?.addItemDecoration(
            SpaceItemDecorationGridView(
                (14 * mScreenManager.getHeightRadio()).toInt(), mTitleList.size, GRID_COUNT
            )
        )
        mRecyclerView?.setAdapter(mMultilineGridAdapter)
        mMultilineGridAdapter.setViewType(MultilineGridAdapter.TYPE_ORIGINAL_SINGER_LIST_VIEW)
        mMultilineGridAdapter.refreshAdapter(mTitleList)
    }

    /**
     * Although declared below initView, this delegate is created with the other property
     * initializers, which run before the constructor bodies call initView. Koin's inject then
     * resolves the instance on first access.
     */
    private val mScreenManager: ScreenManager by inject(ScreenManager::class.java)

    fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    /**
     * Reports focus together with an item position, unlike View's listener, which passes a View.
     */
    interface OnFocusChangeListener {
        fun onFocus(focus: Boolean, position: Int)
    }


}
