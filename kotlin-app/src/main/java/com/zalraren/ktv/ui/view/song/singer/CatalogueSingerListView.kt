/*
 * A focusable six-column grid of singer entries for the catalogue screen, inflated from
 * view_singer_list. Data kept in the base class's mData reaches HotSingerAdapter only through
 * notifyData. Adapter focus callbacks scroll the grid, and clicks go to
 * onSingerItemClickListeners. Reaching the bottom of the TVDownRecyclerView calls getNextPage to
 * load more. requestViewFocus flags the first entry as force-focused and selected and rebinds only
 * that cell, and the focus callback skips scrolling for forced focus.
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

class CatalogueSingerListView : BaseListContentView {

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
        // Spacing is 17 scaled by the screen height ratio and truncated, so a ratio of 1.5 gives
        // 25 (from 25.5). The item count passed is mData.size as it stands while the constructor
        // runs.
        mRecyclerView?.addItemDecoration(SpaceItemDecorationGridView((17 * mScreenManager.heightRadio).toInt(), mData.size, GRID_COUNT, true))
        // With no item animator, a cell rebound through notifyItemChanged is redrawn in place
        // without the default change animation.
        mRecyclerView?.itemAnimator = null
        // This must come before the adapter is attached, because RecyclerView rejects a stable-id
        // change once the adapter has observers.
        mHotSingerAdapter.setHasStableIds(true)
        mHotSingerAdapter.setViewType(HotSingerAdapter.TYPE_SINGER_CATALOGUE_LABEL)
        mRecyclerView?.adapter = mHotSingerAdapter
        mHotSingerAdapter.onFocusChangeListener = object : HotSingerAdapter.OnFocusChangeListener {
            override fun onFocus(focus: Boolean, position: Int, forceFocus: Boolean) {
                // For a forced focus, return without scrolling, so only ordinary focus moves
                // scroll the grid.
                if (forceFocus){
                    return
                }
                // A new RecyclerView.State is built only to satisfy the layout manager's
                // smoothScrollToPosition signature.
                contentManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), position)
            }

            override fun onItemClick(position: Int, data: SingerEntity) {
                onSingerItemClickListeners?.onSingerItemClick(position,data)
            }

        }
        // onScrollBottom starts paging through the base class, and onDownBottom passes the bottom
        // flag on to onViewNextPageListeners.
        mRecyclerView?.setOnScrollBottomListener(object :TVDownRecyclerView.OnScrollBottomListener{
            override fun onScrollBottom() {
                getNextPage()
            }

            override fun onDownBottom(isBottom: Boolean) {
                onViewNextPageListeners?.onDownBottom(isBottom)
            }

        })
    }

    /**
     * This does nothing when the list is empty or its first item is not a SingerEntity. Otherwise
     * it sets both flags on item 0 and rebinds that single cell.
     */
    fun requestViewFocus() {
        if (mData.isNotEmpty() && mData[0] is SingerEntity) {
            val entity = mData[0] as SingerEntity
            entity.isForceFocus = true
            entity.isSelect = true
            mData[0] = entity
            mHotSingerAdapter.notifyItemChanged(0)
        }
    }

    /**
     * The base class updates first, then the adapter gets the current mData. When mOldDataSize is
     * 0, the scroll-bottom flag is cleared so that a later bottom reach can request another page.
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

    /**
     * GRID_COUNT sets both the layout manager's span count and the column count given to the
     * spacing decoration.
     */
    companion object {
        const val GRID_COUNT = 6
        const val INIT_CAN_NEXT_PAGE = 6
    }

}
