/*
 * A five-column grid of singer entries inflated from view_singer_list, built the same way as the
 * catalogue grid but using the TYPE_SINGER_LABEL view type. notifyData pushes the base class's
 * mData into HotSingerAdapter. Scroll-to-bottom calls getNextPage, and each focus change is both
 * reported to onViewNextPageListeners and scrolled to. Clicks go to onSingerItemClickListeners.
 */
package com.zalraren.ktv.ui.view.song.singer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalraren.ktv.R
import com.zalraren.ktv.ui.view.adapter.HotSingerAdapter
import com.zalraren.ktv.ui.viewmodel.search.entity.SingerEntity
import com.zalraren.ktv.view.SpaceItemDecorationGridView
import com.zalraren.ktv.view.TVDownRecyclerView
import com.zalraren.ktv.view.base.BaseListContentView

class SingerListView : BaseListContentView {

    private var mRecyclerView: TVDownRecyclerView? = null

    
    private val mHotSingerAdapter by lazy {
        HotSingerAdapter(context,1)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_singer_list, this, true)
        mRecyclerView = findViewById(R.id.recycler_view)
        val contentManager = GridLayoutManager(context, GRID_COUNT)
        mRecyclerView?.layoutManager = contentManager
        // The gap is 17 times the screen height ratio, cut to an int, so a ratio of 2.0 gives 34.
        // The size passed is mData.size at construction.
        mRecyclerView?.addItemDecoration(SpaceItemDecorationGridView((17 * mScreenManager.heightRadio).toInt(), mData.size, GRID_COUNT, true))
        mRecyclerView?.itemAnimator = null
        // Set before the adapter is attached on the next lines, because RecyclerView does not
        // allow a stable-id change after observers are registered.
        mHotSingerAdapter.setHasStableIds(true)
        mHotSingerAdapter.setViewType(HotSingerAdapter.TYPE_SINGER_LABEL)
        mRecyclerView?.adapter = mHotSingerAdapter
        mHotSingerAdapter.onFocusChangeListener = object : HotSingerAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int, isForceFocus: Boolean) {
                // Unlike the catalogue grid, the isForceFocus flag is not checked here. Focus is
                // reported to listeners and scrolled to in every case.
                onViewNextPageListeners?.onFocus(focus, position)
                contentManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
            }

            override fun onItemClick(position: Int, data: SingerEntity) {
                onSingerItemClickListeners?.onSingerItemClick(position,data)
            }
        }
        // The bottom callbacks trigger getNextPage and forward the bottom state to
        // onViewNextPageListeners.
        mRecyclerView?.setOnScrollBottomListener(object : TVDownRecyclerView.OnScrollBottomListener {
            override fun onScrollBottom() {
                getNextPage()
            }

            override fun onDownBottom(isBottom: Boolean) {
                onViewNextPageListeners?.onDownBottom(isBottom)
            }

        })
    }

    /**
     * The adapter is refreshed only after super.notifyData has updated the base state. If
     * mOldDataSize is 0, the scroll-bottom flag is reset so that paging can fire again.
     */
    override fun notifyData() {
        super.notifyData()
        mHotSingerAdapter.refreshAdapter(mData)
        if (mOldDataSize == 0){
            mRecyclerView?.setIsScrollBottom(false)
        }
    }

    fun clearAdapter(){
        mHotSingerAdapter.clearAdapter()
    }

    companion object {
        /**
         * GRID_COUNT is used for both the span count and the decoration's column count, so
         * changing it keeps the spacing aligned with the columns.
         */
        const val GRID_COUNT = 5
        const val INIT_CAN_NEXT_PAGE = 6
    }

}
